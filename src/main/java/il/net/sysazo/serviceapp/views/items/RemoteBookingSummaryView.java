/*
 * Fills a booking summary row from a MainEpisode: the first updateFields turns the episode into
 * display strings, and the second writes them into the views found in init, choosing which of the
 * name, channel and date rows show. The layout is inflated as soon as the view is built, so the
 * setters work right after construction from either code or XML. The image setters and show
 * methods change the age and record badges apart from the text, and of them only setAgeImage also
 * changes visibility.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

public class RemoteBookingSummaryView extends AppRelativeLayout {

    private TextView titleTextView, nametextView, dateTextView, channelTextView, channelNumberTextView;
    private AppImageView iconImageView, ageImageView ,recordImageView;
    private ViewGroup channelLayout;

    public RemoteBookingSummaryView(Context context) {
        super(context);
        init();
    }

    public RemoteBookingSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RemoteBookingSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.remote_booking_summary_layout, this);
        iconImageView = findViewById(R.id.icon_imageview);
        ageImageView = findViewById(R.id.age_imageview);
        recordImageView = findViewById(R.id.record_imageview);
        titleTextView = findViewById(R.id.title_textview);
        nametextView = findViewById(R.id.name_textview);
        dateTextView = findViewById(R.id.date_textview);
        channelTextView = findViewById(R.id.channel_textview);
        channelNumberTextView = findViewById(R.id.channel_number_textview);
        channelLayout = findViewById(R.id.channel_layout);
    }

    /**
     * Episodes in the future row get a localized no-date message and an empty time, which sends
     * the second updateFields into its date-only branch. The channel number is wrapped in a space
     * and parentheses, so zap number 12 becomes " (12)".
     */
    public void updateFields(MainEpisode episode) {
        Strings strings = Strings.getInstance();
        String title = episode.getEventName();
        String name = episode.getEpisodeName();
        String date = !episode.isInFutureRow() ? episode.getDay() : strings.getString("RemoteBooking_Scheduled_No_Date_message");
        String time = !episode.isInFutureRow() ? episode.getStartTime() : "";
        String channelID = episode.getChannelId();
        String channelName = episode.getChannelName();
        String channelNumber = " (" + episode.getZapNumber() + ")";
        String type = episode.getEventType();
        String endTime = episode.getEndTime();

        updateFields(title,name,date,time,channelID,type,channelName,channelNumber,endTime);
    }

    public void updateFields(String title,String name,String date,String time,String channelID,
                     String eventType,String channelName,String channelNumber,String endTime){

        try {
            titleTextView.setText(title);

            // Removing U+200F right-to-left marks first means a name made only of those marks
            // counts as empty. The name row is also hidden for event type "2".
            if (name.replace("\u200f","").equals("") || eventType.equals("2")) {
                nametextView.setVisibility(View.GONE);
            } else {
                nametextView.setVisibility(View.VISIBLE);
                nametextView.setText(name);
            }

            if(channelName.replace("\u200f","").isEmpty()){
                channelLayout.setVisibility(View.GONE);
            } else {
                channelLayout.setVisibility(View.VISIBLE);
                channelTextView.setText(channelName);
                channelNumberTextView.setText(channelNumber);
            }

            // An empty time shows the date text exactly as given. Otherwise the date line becomes
            // the date, the first part of time with dashes turned into dots, a newline, then the
            // second part of endTime, " - ", and the second part of time. For example, start "X
            // 20:00" and end "X 21:00" make the line end with "21:00 - 20:00".
            if (time.isEmpty()) {
                dateTextView.setVisibility(View.VISIBLE);
                dateTextView.setText(date);
            } else if (!date.isEmpty() && !eventType.equals("2")) {
                String[] timeString, end;
                timeString = time.split(" ");
                end = endTime.split(" ");
                // If time or endTime has no space, index 1 is out of range. The exception jumps to
                // the catch, so the date text and the channel icon are left as they were.
                date = date + " " + timeString[0].replace("-", ".") + "\n" + end[1] + " - " + timeString[1];
                dateTextView.setText(date);
                dateTextView.setVisibility(VISIBLE);
            } else {
                // Reached when time is present but date is empty or the event type is "2".
                dateTextView.setVisibility(View.GONE);
            }

            // Without a channel id the icon keeps whatever image it showed before.
            if (channelID != null && !channelID.isEmpty()) {
                String url = GeneralDeclaration.getInstance().getPosterURL() + channelID + Constants.IMAGE_EXTENSION;
                iconImageView.setImageUrl(url);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // time values not in "date time" form are ignored
        }
    }

    public void setChannelImage(String url) {
        iconImageView.setImageUrl(url);
    }

    /**
     * A non-empty url also makes the badge visible. An empty url leaves visibility unchanged, so
     * hiding the badge needs showAgeImage(false).
     */
    public void setAgeImage(String url) {
        ageImageView.setImageUrl(url);

        if(!url.isEmpty()){
            showAgeImage(true);
        }
    }

    public void setRecordImage(boolean recordTB) {
        recordImageView.setImageResource(recordTB ? R.drawable.record_tb : R.drawable.rec);
    }

    public void showRecordImage(boolean visible) {
        recordImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showAgeImage(boolean visible){
        ageImageView.setVisibility(visible ? VISIBLE : GONE);
    }
}
