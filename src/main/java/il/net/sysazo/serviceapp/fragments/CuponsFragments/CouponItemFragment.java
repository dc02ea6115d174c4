/*
 * Shows the details of one coupon taken from the logged-in user's coupon list. onCreateView picks
 * the coupon by position, then findViews fills the title or header image, the text and bullet
 * lists, and the buy and terms buttons from it. The buy button opens the coupon's external site
 * and logs the purchase through the interactor that newInstance stored in a static field. The
 * terms button downloads the PDF with DownloadFile; fileDownloaded loads it into the PDFView, and
 * onBackPress hides that view before any other back handling. The bullets adapter calls back
 * onCopyCouponCode to confirm a copied code with a snackbar.
 */
package il.net.sysazo.serviceapp.fragments.CuponsFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.CouponsListAdapter;
import il.net.sysazo.serviceapp.adapters.ItemBulletsListAdapter;
import il.net.sysazo.serviceapp.adapters.ItemTextsListAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interactor.CouponsInteractor;
import il.net.sysazo.serviceapp.interfaces.onUserDataChange;
import il.net.sysazo.serviceapp.models.Coupon;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.DownloadFile;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppImageView;

import java.io.File;
import java.util.HashMap;

public class CouponItemFragment extends AppFragment implements CouponsListAdapter.CouponsListAdapterInterface, DownloadFile.onFileReady, OnLoadCompleteListener, onUserDataChange, ItemBulletsListAdapter.BulletsListener {

        private TextView title;
        private NestedScrollView itemLayout;
        private AppImageView itemHeaderImage;
        private RecyclerView itemTextsRecyclerView;
        private RecyclerView itemBulletsRecyclerView;
        private TextView bulletsHeader;
        private TextView pdfButton, buyButton;
        private ItemTextsListAdapter itemTextsListAdapter;
        private ItemBulletsListAdapter itemBulletsListAdapter;
        private Coupon currentCoupon;
        /**
         * Static; holds the position set by the most recent newInstance call. Each instance reads
         * its own position from its arguments.
         */
        private static int itemPosition;
        private PDFView pdfView;
        /**
         * Static, so it holds the interactor from the most recent newInstance call; if the
         * fragment is created without newInstance it stays null and the buy button skips purchase
         * logging.
         */
        private static CouponsInteractor couponsInteractor;


        /**
         * Stores the position in the fragment arguments and the interactor in a static field.
         */
        public static CouponItemFragment newInstance(int position, CouponsInteractor interactor){
                CouponItemFragment couponItemFragment = new CouponItemFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                couponItemFragment.setArguments(args);
                itemPosition = position;
                couponsInteractor = interactor;
                return couponItemFragment;
        }

        public CouponItemFragment() {}

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.coupons_item_fragment_layout, container, false);

                // The position comes from the arguments, and the static value is used only when
                // there are no arguments or no "position" key; for example, arguments holding
                // position 3 select coupon 3 even after a later newInstance call for position 5.
                int position = getArguments() != null ? getArguments().getInt("position", itemPosition) : itemPosition;
                // Indexes the current user's coupon list directly, so the position must lie inside
                // that list or get throws.
                currentCoupon = (UserData.getInstance().getUser().getCoupons().get(position));

                // Must come after currentCoupon is set, because findViews reads the coupon to fill
                // every view.
                findViews(view);
                itemTextsRecyclerView.setHasFixedSize(true);
                itemBulletsRecyclerView.setHasFixedSize(true);
                itemTextsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                itemBulletsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                return view;
        }

        private void findViews(View view) {
                Strings str = Strings.getInstance(getActivity());

                itemLayout = view.findViewById(R.id.item_layout);
                itemTextsRecyclerView = view.findViewById(R.id.item_texts_recycler_view);
                itemBulletsRecyclerView = view.findViewById(R.id.item_bullets_recycler_view);
                itemHeaderImage = view.findViewById(R.id.headerImage);
                title = view.findViewById(R.id.title_textView);
                title.setText(Utils.getFixedHebrewText(currentCoupon.getHeader()));
                bulletsHeader = view.findViewById(R.id.bullets_header);
                pdfButton = view.findViewById(R.id.pdf_button);
                buyButton = view.findViewById(R.id.buy_button);
                buyButton.setText(str.getString("Coupons_BuyTickets"));

                buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                openBuyWebView(currentCoupon.getExternalWebSiteUrl());
                                if(couponsInteractor!=null){
                                        couponsInteractor.sendPurchaseLog(currentCoupon.getExternalWebSiteUrl());
                                }
                        }
                });
                // An empty PDF URL hides the terms button, so no download can start without a URL.
                if(currentCoupon.getPdfUrlString().equals("")){
                        pdfButton.setVisibility(View.GONE);
                }
                if(!currentCoupon.isHasPurchaseButton()){
                        buyButton.setVisibility(View.GONE);
                }

                bulletsHeader.setText(Utils.getFixedHebrewText(currentCoupon.getBulletHeader()));


                itemTextsListAdapter = new ItemTextsListAdapter(currentCoupon.getTextArray());
                itemTextsRecyclerView.setAdapter(itemTextsListAdapter);

                // Passes the coupon number and this fragment as the bullets listener, which is how
                // onCopyCouponCode gets called.
                itemBulletsListAdapter = new ItemBulletsListAdapter(currentCoupon.getBulletsArray(), currentCoupon.getCouponNumber(),getActivity(),this);
                itemBulletsRecyclerView.setAdapter(itemBulletsListAdapter);

                // Picks the header. If the image flag is set and the image path is not empty, the
                // title is hidden and the image shown. If the path is empty, the image is hidden
                // and the text title kept. Without the flag, only the text title is used.
                if(currentCoupon.isUseImageInsteadOfHeader()) {
                        if (currentCoupon.getHeaderImagePath().equals("")) {
                                itemHeaderImage.setVisibility(View.GONE);
                                title.setText(Utils.getFixedHebrewText(currentCoupon.getHeader()));
                        }
                        else{
                                title.setVisibility(View.GONE);
                                itemHeaderImage.setVisibility(View.VISIBLE);
                                itemHeaderImage.setImageUrl(currentCoupon.getHeaderImagePath());
                        }
                }
                else{
                        title.setText(Utils.getFixedHebrewText(currentCoupon.getHeader()));
                }

                SpannableString content = new SpannableString(str.getString("Coupons_TermsOfUse"));
                // Underlines the whole label, from index 0 to its length, so the terms button
                // reads like a link.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                pdfButton.setText(content);

                pdfButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                openTermsPdf(currentCoupon.getPdfUrlString());
                                AnalyticsInteractor.sendToAnalytics("Coupon Details", "Clicked", "Show Coupon Terms:"+currentCoupon.getHeader(), -1);
                        }
                });

                pdfView = view.findViewById(R.id.coupon_pdf_view);
                // Starts hidden; it becomes visible only after fileDownloaded loads a valid PDF.
                pdfView.setVisibility(View.GONE);
        }


        /**
         * Shows the loader before starting an asynchronous download with an empty header map;
         * fileDownloaded hides it when the download finishes. Each download is saved under the
         * same file name, CouponTerms.pdf.
         */
        private void openTermsPdf(String url) {
                AppLoader.show();
                HashMap<String,String> headers = new HashMap<>();
                DownloadFile mFile = new DownloadFile(url, headers);
                mFile.onFileDownloaded(this);
                mFile.download("CouponTerms.pdf");
        }

        // call when the PDF file is downloaded and ready for show.
        @Override
        public void fileDownloaded(File file) {
                // Hides the loader first, so it disappears whatever the result; a null or non-PDF
                // file leaves the PDF view hidden and shows nothing.
                AppLoader.hideAll();
                if(file!=null && Utils.isPdf(file)){
                        try{
                                pdfView.fromFile(file)
                                        .enableSwipe(true)
                                        .defaultPage(1)
                                        .onLoad(this)
                                        .load();
                                // Visibility is changed through runOnUiThread, so it happens on
                                // the UI thread whichever thread delivers the callback; if load
                                // throws, this step is skipped and the view stays hidden.
                                getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                pdfView.setVisibility(View.VISIBLE);
                                        }
                                });
                        }catch (Exception ignored){}
                }
        }

        @Override
        public void loadComplete(int nbPages) {

        }

        @Override
        public void onItemClick(int position) {

        }

        @Override
        public void onBackPress() {
                // When the PDF is showing, this back press is consumed: the PDF is hidden and the
                // item layout shown, and only the next back press reaches the superclass.
                if(pdfView.getVisibility()==View.VISIBLE){
                        pdfView.setVisibility(View.GONE);
                        itemLayout.setVisibility(View.VISIBLE);
                }else{
                        super.onBackPress();
                }

        }

        /**
         * Hands the URL to whichever app handles ACTION_VIEW for it, started from the UI thread.
         */
        private void openBuyWebView(final String url) {
                getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                        }
                });

        }

        @Override
        public void onCopyCouponCode() {
                Strings str = Strings.getInstance();

                // The snackbar is anchored to itemLayout, and its background and start-aligned
                // text are set on its own layout before it is shown.
                Snackbar snackbar = Snackbar.make(itemLayout,str.getString("Coupons_CopyCodeSuccess"), Snackbar.LENGTH_LONG);
                Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                layout.setBackgroundColor(getResources().getColor(R.color.confirm_btn));
                TextView tv = layout.findViewById(com.google.android.material.R.id.snackbar_text);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                snackbar.show();
        }
}
