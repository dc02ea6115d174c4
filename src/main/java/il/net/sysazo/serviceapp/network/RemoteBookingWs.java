/*
 * Sends set-top box and TV guide requests for a caller that is given only as an Object. The box
 * calls log in to the box and book through it. The guide calls fetch autocomplete data, channels,
 * channel events, series episodes, single events, search results and series recommendations. Each
 * call builds a HashMap of form fields and posts it under BaseConnector's base URL with a request
 * code, and responses return through parseData into a RemoteBookingParser for that caller. The
 * three box calls share the setBooking path and differ in methodName, request code and a random
 * transactionGUID generated for each request.
 */
package il.net.sysazo.serviceapp.network;

import android.content.Context;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.RemoteBookingParser;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.HashMap;
import java.util.Random;

public class RemoteBookingWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * These are the values callers pass as searchType to search, where only STRING_TYPE is
     * compared.
     */
    private static final int AUTOCOMPLETE_TYPE = 1;
    private static final int STRING_TYPE = 0;
    private static final String SET_BOOKING_METHOD_NAME = "SetBooking";
    private final String STB_LOGIN_METHOD_NAME = "stbLogin";

    // the fragment or activity this model is called from
    private Object interactor;


    /**
     * interactor is stored as given and later handed to each RemoteBookingParser.
     */
    public RemoteBookingWs(Context context, Object interactor) {
        super(context);
        this.interactor = interactor;
        registerListeners(this);
    }

    @Override
    public void parseData(ResponseInfo response, ParseInfo rawData) {
        new RemoteBookingParser(interactor).execute(response);
    }


    /* ------------------------------------
            CALLS TO BACK-END METHODS
        ------------------------------------*/

    public void stbLogin(String accountNumber, String stbIdentifier, String stbSmartcard, String stbSerial) {
        // Posts to the setBooking path with methodName stbLogin and no requestParams. The device
        // id is read from the application context, not from the context given to the constructor.
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/setBooking/";
        HashMap<String, String> args = new HashMap<>();
        args.put("accountNumber", accountNumber);
        args.put("fopenDeviceSenderId", Utils.getDeviceUdid(AppController.getInstance().getApplicationContext()));
        args.put("stbSmartcard", stbSmartcard);
        args.put("stbSerialNumber", stbSerial);
        args.put("methodName", STB_LOGIN_METHOD_NAME);
        args.put("serviceName", "HOTAPP");
        args.put("transactionGUID", generateTransactionId());
        sendPostRequest(59, REQUEST_URL, args);
    }

    /**
     * Sends the same fields as stbLogin; only the request code differs, 71 instead of 59.
     */
    public void silentStbLogin(String accountNumber, String stbIdentifier, String stbSmartcard, String stbSerial) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/setBooking/";
        HashMap<String, String> args = new HashMap<>();
        args.put("accountNumber", accountNumber);
        args.put("fopenDeviceSenderId", Utils.getDeviceUdid(AppController.getInstance().getApplicationContext()));
        args.put("stbSmartcard", stbSmartcard);
        args.put("stbSerialNumber", stbSerial);
        args.put("methodName", STB_LOGIN_METHOD_NAME);
        args.put("serviceName", "HOTAPP");
        args.put("transactionGUID", generateTransactionId());
        sendPostRequest(71, REQUEST_URL, args);
    }

    /**
     * The request code comes from the caller rather than being fixed. The smartcard and serial
     * come from the Equipment, and requestParams is passed through as one string.
     */
    public void setBooking(int requestCode, Equipment equipment, String accountNumber, String requestParams) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/setBooking/";
        HashMap<String, String> args = new HashMap<>();
        args.put("accountNumber", accountNumber);
        args.put("fopenDeviceSenderId", Utils.getDeviceUdid(AppController.getInstance().getApplicationContext()));
        args.put("stbSmartcard", equipment.getSTBSmartCard());
        args.put("stbSerialNumber", equipment.getSerialNumber());
        args.put("methodName", SET_BOOKING_METHOD_NAME);
        args.put("requestParams", requestParams);
        args.put("serviceName", "HOTAPP");
        args.put("transactionGUID", generateTransactionId());
        sendPostRequest(requestCode, REQUEST_URL, args);
    }

    /**
     * Builds a 15-character id from the 17-entry table, with a dash after every fourth character.
     * Indexes 3, 7 and 11 each add a dash; index 14 does not, since 15 % 4 is 3. The result has
     * the form XXXX-XXXX-XXXX-XXX, 18 characters in all.
     */
    private String generateTransactionId() {
        String generatedId = "";
        char[] values = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', '0', '1', '2', '8', '9', '4', '5', '6', '7'};

        for (int index = 0; index < 15; index++) {
            Random random = new Random();
            // nextInt(17) yields 0 to 16, which is exactly the index range of the table.
            int randomIndex = random.nextInt(17);
            char value = values[randomIndex];
            generatedId += value;

            if ((index + 1) % 4 == 0 && index != 0) {
                generatedId += '-';
            }
        }

        return generatedId;
    }

    public void getAutoComplete(String accountNumber) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getTvGuideAutoComplete/";
        HashMap<String, String> args = new HashMap<>();
        args.put("accountNumber", accountNumber);
        sendPostRequest(60, REQUEST_URL, args);
    }

    public void getChannelList(String accountNumber) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getChannelList/";
        HashMap<String, String> args = new HashMap<>();
        // An empty account number leaves the field out, so the request goes without one; a null
        // one throws on isEmpty. The TV guide calls below follow the same rule.
        if (!accountNumber.isEmpty()) {
            args.put("accountNumber", accountNumber);
        }

        sendPostRequest(61, REQUEST_URL, args);
    }

    public void getTvGuideChannelEvents(String channelId, String accountNumber) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getTvGuideChannelEvents/";
        HashMap<String, String> args = new HashMap<>();
        if (!accountNumber.isEmpty()) {
            args.put("accountNumber", accountNumber);
        }
        args.put("channelId", channelId);
        sendPostRequest(62, REQUEST_URL, args);
    }

    public void getTvGuideSeriesEpisodes(String seriesId, String accountNumber) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getTvGuideSeriesEpisodes/";
        HashMap<String, String> args = new HashMap<>();
        if (!accountNumber.isEmpty()) {
            args.put("accountNumber", accountNumber);
        }
        args.put("series_id", seriesId);

        sendPostRequest(63, REQUEST_URL, args);
    }

    public void getTvGuideEvent(String eventId, String accountNumber) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getTvGuideEvent/";
        HashMap<String, String> args = new HashMap<>();
        if (!accountNumber.isEmpty()) {
            args.put("accountNumber", accountNumber);
        }
        args.put("eventId", eventId);

        sendPostRequest(64, REQUEST_URL, args);
    }

    public void search(String searchString, int searchType) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/searchTvGuide/";

        HashMap<String, String> args = new HashMap<>();

        // Unlike the other TV guide calls, this one reads the account number from UserData, and
        // with no user the field is left out.
        String accountNumber;
        User user = UserData.getInstance().getUser();
        if (user != null) {
            accountNumber = user.getAccountNumber();
            args.put("accountNumber", accountNumber);
        }


        args.put("SearchType", searchType + "");
        // For example, searchType 0 sends the text as SearchString, while 1 (AUTOCOMPLETE_TYPE) or
        // any other value sends it as ProductionKey. SearchType itself is sent as its decimal
        // string.
        args.put(searchType == STRING_TYPE ? ("SearchString") : ("ProductionKey"), searchString);
        sendPostRequest(65, REQUEST_URL, args);
    }

    public void getRecommandationSeries(String accountNumber) {
        String REQUEST_URL = BaseConnector.getInstance().getBASE_URL() + "android/1.0/seriesRecommondation";
        HashMap<String, String> args = new HashMap<>();
        if (!accountNumber.isEmpty()) {
            args.put("accountNumber", accountNumber);
        }

        sendPostRequest(69, REQUEST_URL, args);
    }


}
