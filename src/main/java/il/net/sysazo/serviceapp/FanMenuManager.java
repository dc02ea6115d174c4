package il.net.sysazo.serviceapp;

import android.view.View;

import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.ContactUsAdapter;
import il.net.sysazo.serviceapp.models.ContactChannel;
import il.net.sysazo.serviceapp.popups.WarningDialog;

/**
 * Carries out the contact channel held in the clicked view's tag. A closed channel shows its error
 * message. An open one goes to the listener when there is one (the contact-us screen reports it to
 * the server first), otherwise straight to MainActivity.
 */
public class FanMenuManager implements View.OnClickListener {

    private final ContactUsAdapter.onItemClick listener;

    public FanMenuManager(ContactUsAdapter.onItemClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        ContactChannel channel = (ContactChannel) view.getTag();
        if (!channel.isContactChannelOpen()) {
            WarningDialog dialog = new WarningDialog(MainActivity.getInstance(), channel.getErrorMessage());
            dialog.hideCancelButton();
            dialog.setIsDismissable(true);
            dialog.show();
        } else if (listener != null) {
            listener.itemClick(channel);
        } else {
            MainActivity.getInstance().contactChannelClicked(channel.getUrl(), channel.getPathParam());
        }
    }
}
