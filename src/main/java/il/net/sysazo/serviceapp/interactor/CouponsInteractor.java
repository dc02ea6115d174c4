/*
 * Fetches the current user's coupon list through CouponsWs, showing the app loader while the
 * request runs and hiding it when the ready callback arrives. It also sends purchase logs for a
 * coupon code. Results reach the caller through CouponsInteractorListener.
 */
package il.net.sysazo.serviceapp.interactor;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.interfaces.CouponsListener;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.network.CouponsWs;
import il.net.sysazo.serviceapp.utils.AppLoader;

public class CouponsInteractor implements CouponsListener {

    private final CouponsInteractorListener couponsListener;
    private CouponsWs couponsWs;

    public interface CouponsInteractorListener {
        void onCouponsListReady();
    }

    public CouponsInteractor(CouponsListFragment couponsListFragment, CouponsInteractorListener couponsListener) {
        this.couponsListener = couponsListener;
        // The interactor passes itself as the CouponsListener, so CouponsListReady below is called
        // back with the result.
        couponsWs = new CouponsWs(couponsListFragment, this);
    }

    /**
     * The loader is shown only when a user exists. getCouponsListFromServer hides it again if the
     * account number is missing, so it is not left on screen.
     */
    public void getCouponsList() {
        User user = UserData.getInstance().getUser();

        if (user != null) {
            AppLoader.show();
            getCouponsListFromServer();
        }
    }

    public void getCouponsListFromServer() {
        User user = UserData.getInstance().getUser();

        if (user == null || user.getAccountNumber() == null) {
            AppLoader.hide();
            return;
        }

        // Sends the session token, account number and the user's coupon indication.
        couponsWs.getCouponsList(BaseConnector.getTokenSession(), user.getAccountNumber(), user.getCouponIndication());
    }

    @Override
    public void CouponsListReady() {
        AppLoader.hide();
        couponsListener.onCouponsListReady();
    }

    public void sendPurchaseLog(String code) {
        User user = UserData.getInstance().getUser();

        if (user == null || user.getAccountNumber() == null) {
            AppLoader.hide();
            return;
        }

        couponsWs.sendPurchaseLog(BaseConnector.getTokenSession(), user.getAccountNumber(), code);
    }
}
