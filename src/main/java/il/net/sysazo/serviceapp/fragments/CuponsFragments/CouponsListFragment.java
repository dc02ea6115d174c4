/*
 * Lists the logged-in user's coupons and opens one in a CouponItemFragment placed in a child
 * container when it is tapped. Coupons are read from the UserData user and cached in a static
 * list. When that list is missing, CouponsInteractor.getCouponsList is called, and
 * onCouponsListReady re-reads the user and rebuilds the adapter on the UI thread. With no user,
 * MainActivity shows the login dialog; loginSucceed reruns onResume to load the list, and
 * loginFailed returns to the previous screen. A back press hides an open detail container before
 * leaving the screen.
 */
package il.net.sysazo.serviceapp.fragments.CuponsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.CouponsListAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interactor.CouponsInteractor;
import il.net.sysazo.serviceapp.interfaces.onUserDataChange;
import il.net.sysazo.serviceapp.models.Coupon;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class CouponsListFragment extends AppFragment implements CouponsInteractor.CouponsInteractorListener, CouponsListAdapter.CouponsListAdapterInterface, onUserDataChange {

        private TextView title;
        private RecyclerView couponsListRecyclerView;
        /**
         * Built with this fragment for both constructor arguments, and the same instance is handed
         * to every detail fragment, which uses it for purchase logging.
         */
        private CouponsInteractor couponsInteractor = new CouponsInteractor(this, this);
        /**
         * Static, so it is shared by all instances and outlives the view; null means the coupons
         * are not loaded yet or were cleared because no user is logged in.
         */
        static ArrayList<Coupon> couponArrayList;
        private CouponsListAdapter couponsListAdapter;
        protected FrameLayout couponsContainer;
        CouponsListFragment.CouponListener listener;
        /**
         * Lets the Runnable in onCouponsListReady pass the fragment to the adapter, since this
         * inside the Runnable is the Runnable itself.
         */
        CouponsListFragment myThis = this;
        int currentItemPosition;

        public static CouponsListFragment newInstance(){
                CouponsListFragment couponsListFragment = new CouponsListFragment();

                return couponsListFragment;
        }

        public CouponsListFragment() {
        }

        public void setCouponListener(CouponsListFragment.CouponListener listener){
                this.listener = listener;
        }


        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.coupons_list_fragment_layout, container, false);

                findViews(view);
                couponsListRecyclerView.setHasFixedSize(true);
                couponsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                User user = UserData.getInstance().getUser();
                if(user != null) {
                        // Fills the local variable and the static cache together, so onResume sees
                        // the same list; a user without coupons triggers a fetch instead of an
                        // adapter.
                        ArrayList<Coupon> coupons = couponArrayList = user.getCoupons();
                        if (coupons == null) {
                                couponsInteractor.getCouponsList();
                        }else{
                                couponsListAdapter = new CouponsListAdapter(coupons, this.myThis);
                                couponsListRecyclerView.setAdapter(couponsListAdapter);
                        }
                }else{
                        ((MainActivity)getActivity()).showLoginDialog(true,true);
                }

                return view;
        }

        @Override
        public void onResume() {
                super.onResume();
                AnalyticsInteractor.sendToAnalytics("Coupons List", "Viewed", "", -1);
                // With no user the cache is cleared, so coupons left over from an earlier login
                // are never shown and the login dialog opens instead.
                if(UserData.getInstance().getUser() == null) {
                        couponArrayList = null;
                }
                if(couponArrayList==null) {
                        if(UserData.getInstance().getUser() != null) {
                                couponsInteractor.getCouponsList();
                        }else{
                                ((MainActivity) getActivity()).showLoginDialog(true, true);
                        }
                }
                else
                {
                        couponsListAdapter = new CouponsListAdapter(couponArrayList, this.myThis);
                        couponsListRecyclerView.setAdapter(couponsListAdapter);
                }
        }

        private void findViews(View view) {
                Strings strings = Strings.getInstance(getActivity());

                couponsContainer = view.findViewById(R.id.coupons_container);
                couponsListRecyclerView = view.findViewById(R.id.coupons_recycler_view);
                title = view.findViewById(R.id.title_textView);
                title.setText(strings.getString("Coupons_myCoupons"));
        }

        @Override
        public void onCouponsListReady() {
                // After a logout there is no user, and so no list to show.
                User user = UserData.getInstance().getUser();
                couponArrayList = user == null ? null : user.getCoupons();
                if(getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // A null list means no user or no coupons: the title
                                        // changes to the no-coupons text and the list is hidden.
                                        // isAdded guards the adapter swap because the callback may
                                        // arrive after the fragment is detached.
                                        if (couponArrayList != null) {
                                                if (isAdded()) {
                                                        couponsListAdapter = new CouponsListAdapter(couponArrayList, myThis);
                                                        couponsListRecyclerView.setAdapter(couponsListAdapter);
                                                }
                                        } else {
                                                Strings str = Strings.getInstance();
                                                title.setText(str.getString("Coupons_NoCoupons"));
                                                couponsListRecyclerView.setVisibility(View.GONE);
                                        }
                                }
                        });
                }
        }

        @Override
        public void onItemClick(int itemPosition) {
                User user = UserData.getInstance().getUser();
                // Opens the detail only when the user and their coupon list exist; otherwise it
                // requests the list again, and the tap is not replayed when the list arrives.
                if(user != null && user.getCoupons()!=null)
                {
                        if (user.getCoupons().get(itemPosition) != null) {
                                AnalyticsInteractor.sendToAnalytics("Coupon Details", "Viewed", "", -1);
                                currentItemPosition = itemPosition;
                                couponsContainer.setVisibility(View.VISIBLE);
                                // Replaces whatever is in the container and adds the change to the
                                // child back stack, so taps on different coupons swap the detail
                                // fragment.
                                getChildFragmentManager().beginTransaction()
                                        .replace(R.id.coupons_container, CouponItemFragment.newInstance(itemPosition, couponsInteractor)).addToBackStack(null)
                                        .commit();
                        }
                }else{
                        couponsInteractor.getCouponsList();
                }
        }

        @Override
        public void onBackPress() {
                // Without a listener, a back press first hides a visible detail container and only
                // then reaches the superclass; with a listener, it goes straight to the
                // superclass.
                if(listener==null) {
                        if (couponsContainer.getVisibility() == View.VISIBLE) {
                                couponsContainer.setVisibility(View.GONE);
                        } else {
                                super.onBackPress();
                        }
                }
                else{
                        super.onBackPress();

                }
        }

        /**
         * Callback type for a host that wants coupon taps, receiving the tapped position and the
         * interactor.
         */
        public static interface CouponListener {
                void onItemClick(int itemPosition, CouponsInteractor couponsInteractor);
        }

        @Override
        public void loginFailed() {

                super.loginFailed();
                if(getActivity()!=null && isAdded()) {
                        // getActivity is checked again inside the Runnable because the fragment
                        // may detach before the posted code runs.
                        getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        if (getActivity() != null) {
                                                ((MainActivity) getActivity()).backToPreviousScreen();
                                        }
                                }
                        });
                }
        }

        @Override
        public void loginSucceed() {
                if(isAdded()){
                        getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // Calls onResume directly on the UI thread so the list
                                        // loads for the new user; this also sends the list's
                                        // "Viewed" analytics event again.
                                        onResume();
                                }
                        });
                }
        }
}
