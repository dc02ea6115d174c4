/*
 * Base for remote booking screens that holds the isComingFromBack flag, true by default; the
 * channel guide reads it and sets it back to true after filling its list.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import il.net.sysazo.serviceapp.fragments.AppFragment;

public class RemoteBookingFragment extends AppFragment {

    protected boolean isComingFromBack = true;

    public boolean isComingFromBack() {
        return isComingFromBack;
    }

    public void setComingFromBack(boolean comingFromBack) {
        isComingFromBack = comingFromBack;
    }
}
