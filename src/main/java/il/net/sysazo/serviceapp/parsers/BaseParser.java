/*
 * Common base for response parsers that run as background tasks: execute passes a ResponseInfo,
 * doInBackground hands the first one to parseResponse, and subclasses override parseResponse to
 * decode the JSON and call their own listeners. Constructing any subclass first runs this
 * constructor. It points the static updateListener at the GeneralDeclaration singleton and the
 * per-instance updateUserDataListener at the UserData singleton, and it stores the app's
 * MainThreadPoster in a static field. Because the two static fields are overwritten on each
 * construction, every parser shares the latest values. Work done in parseResponse runs on the
 * AsyncTask worker thread, not the main thread.
 */
package il.net.sysazo.serviceapp.parsers;

import android.os.AsyncTask;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.models.CallCenter;
import il.net.sysazo.serviceapp.models.City;
import il.net.sysazo.serviceapp.models.ContactMainSubject;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.PhoneType;
import il.net.sysazo.serviceapp.models.PhoneValidation;
import il.net.sysazo.serviceapp.models.ServiceCenter;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.utils.MainThreadPoster;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;

public class BaseParser extends AsyncTask<ResponseInfo, Void, ParseInfo> {

    /**
     * Shared by every parser and reassigned from AppController by each constructor, so it holds
     * the poster the application returned at the latest construction.
     */
    protected static MainThreadPoster mainThreadPoster;
    protected static onDataUpdate updateListener;

    protected onUserDataUpdate updateUserDataListener;

    /**
     * Receives the general declaration data in one call that carries every list, URL and timing
     * value; the constructor binds it to the GeneralDeclaration singleton.
     */
    public interface onDataUpdate {
        void updateGd(ArrayList<LobbyItem> items,
                      ArrayList<PhoneType> phoneTypes,
                      ArrayList<PhoneValidation> validationArr,
                      ArrayList<SideMenuItem> sideMenuItems,
                      String forgetPasswordUrl,
                      ArrayList<Integer> throwToMeneErrorList,
                      ArrayList<Integer> throwToRegisterErrorList,
                      ArrayList<String> citiesList,
                      ArrayList<City> citiesFedexList,
                      ArrayList<OptionMenu> optionMenus,
                      ArrayList<AccountMessage> accountMessages,
                      String guidesUrl,
                      ArrayList<ContactMainSubject> contactSubject,
                      ArrayList<PersonalLink> personalLinks,
                      ArrayList<ServiceCenter> serviceCenters,
                      ArrayList<CallCenter> callCenters,
                      ArrayList<ServiceCenter> equimpentsCenter,
                      ArrayList<ServiceCenter> remotesCenter,
                      ArrayList<Integer> throwToSilentErrorList,
                      String posterURL,
                      String tvGuideUrl,
                      int loginFailedTime,
                      int cancelTimeStamp);
    }

    /**
     * Login and user-state callbacks; the constructor binds this to the UserData singleton.
     */
    public interface onUserDataUpdate {
        void dataChanged(boolean isSuccess);
        void loginSucceed();
        void userDetailsHasBeenChanged();
        void userStatusHasBeenChanged();
        void loginFailed();
    }

    /**
     * Runs before every subclass constructor body, so the listeners and poster are already
     * assigned when a subclass registers its own listener.
     */
    public BaseParser() {
        registerOnDataUpdate();
        registerOnUserDataUpdate();
        mainThreadPoster = AppController.getInstance().getMainThreadPoster();
    }

    /**
     * No cast is performed here: the assignment compiles only because UserData implements
     * onUserDataUpdate.
     */
    private void registerOnUserDataUpdate() {
        UserData userData = UserData.getInstance();
        try {
            updateUserDataListener = userData;
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * The plain assignment compiles because GeneralDeclaration implements onDataUpdate; the field
     * is static, so it is shared by all instances.
     */
    private void registerOnDataUpdate() {
        GeneralDeclaration gd = GeneralDeclaration.getInstance();
        try {
            updateListener = gd;
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * parses the response of a request
     *
     * @param responseInfo - contains the information and data that was returned from the request
     * @return always null
     */
    @Override
    protected ParseInfo doInBackground(ResponseInfo... responseInfo) {
        // Only the first argument is parsed, so execute must be given at least one ResponseInfo,
        // and any extra ones are ignored.
        parseResponse(responseInfo[0]);
        return null;
    }

    /**
     * Debug builds pass the exception to Utils.exceptionThrowed; in release builds it is dropped
     * and the caller carries on.
     */
    protected void throwJsonException(JSONException e) {
        if (!AppController.isRelease) Utils.exceptionThrowed(e);
    }

    /**
     * No-op default, so a parser that does not override this ignores every response.
     */
    protected void parseResponse(ResponseInfo responseInfo) {
        // specific parser should override this function
    }
}
