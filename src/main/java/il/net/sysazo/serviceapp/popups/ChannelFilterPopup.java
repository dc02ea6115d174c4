/*
 * Shows a popup holding a FilterGroupRadioButton group and registers itself for the group's check
 * events. When created, it fills the group through addRadioButton. That adds four buttons built
 * from the same channel object with empty fields.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.views.FilterGroupRadioButton;

public class ChannelFilterPopup extends BaseDialog implements FilterGroupRadioButton.onItemCheck{

    private FilterGroupRadioButton radioButtons;

    public ChannelFilterPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.channel_filter_popup_layout);
        findViews();
        // The radio group is filled only after findViews has assigned it.
        addRadioButton("fdf");
    }

    private void findViews() {
        radioButtons = (FilterGroupRadioButton)findViewById(R.id.radio_buttons_layout);
        radioButtons.setOnItemSelectListener(this);
    }

    public void addRadioButton(String channelName) {
        RemoteBookingChannel temp = new RemoteBookingChannel("","","","");
        radioButtons.addRadioButton(temp, true);
        radioButtons.addRadioButton(temp, true);
        radioButtons.addRadioButton(temp, true);
        radioButtons.addRadioButton(temp, true);
    }

    @Override
    public void onRadioButtonItemCheck(Object object) {

    }
}
