/*
 * Builds one line of text listing the user's TV packages: the basic package, a message with the
 * product count, then every non-basic package from the given list. Packages marked as links become
 * clickable spans. onFinishInflate must run before updateFields, because updateFields uses the
 * child views it looks up. A tap on a span calls packageClicked, which logs an analytics event and
 * asks the web service for that product's details on the user's account, with a loader shown. The
 * basic package and the counter come from the user in UserData, not from the list passed in.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Package;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class TelevisionView extends AppLinearLayout implements CustomClickableSpan.onPackageClicked {

    private TextView packagesTextView;
    private ProgressBar progressBar;
    private ArrayList<Package> packages;
    private TextView subtitleTextView;
    private LinearLayout mainlayout;

    public TelevisionView(Context context) {
        super(context);
    }

    public TelevisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelevisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        packagesTextView = (TextView) findViewById(R.id.packages_textview);
        subtitleTextView = (TextView) findViewById(R.id.subtitle_textview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainlayout = (LinearLayout)findViewById(R.id.main_layout);
    }

    /**
     * Shows the content and hides the progress bar, then builds the text. Each clickable span
     * records its start and end offsets while the string grows, and the spans are only attached
     * once the string is complete.
     */
    public void updateFields(ArrayList<Package> productItems) {
        mainlayout.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

        String packagesText = "";
        Strings s = Strings.getInstance();

        String subTitle = s.getString("PersonalDetails_PersonalDetails_Packages_Subtitle");
        subtitleTextView.setText(subTitle);
        User user = UserData.getInstance().getUser();

        packages = productItems;

        ArrayList<CustomClickableSpan> spans = new ArrayList<>();

        /*Add Basic Product*/
        Package basicPackage = user.getBasicPackage();
        if (basicPackage != null) {
            if (basicPackage.isLink()) {
                CustomClickableSpan span = new CustomClickableSpan(this, basicPackage);
                // The start offset is taken before the trimmed title is appended and the end
                // offset after it, so the span covers exactly the title. For example, a linked
                // basic title "Basic" gives start 0 and end 5, and the text is 6 characters long
                // after the following space.
                span.setStart(packagesText.length());
                packagesText += basicPackage.getTitle().trim();
                span.setEnd(packagesText.length());
                spans.add(span);
            } else {
                packagesText += basicPackage.getTitle();
            }
            packagesText += " ";
        }

        if (user.getProductCounter() > 0){
            // The "[0]" placeholder in the localized text is replaced by the counter, so a counter
            // of 3 puts "3" where "[0]" stood.
            packagesText += s.getString("PersonalDetails_Tv_packages_Text").replace("[0]", user.getProductCounter() + "") + " ";
        }

        for (int i = 0 ; i < productItems.size() ; i++){
            Package p = productItems.get(i);
            // Basic items in the list are skipped because the basic package has already been added
            // from the user.
            if (!p.isBasic()) {
                if (p.isLink()) {
                    Package customProduct = productItems.get(i);
                    CustomClickableSpan span = new CustomClickableSpan(this, customProduct);
                    span.setStart(packagesText.length());
                    packagesText += customProduct.getTitle().trim();
                    span.setEnd(packagesText.length());
                    // The comma test is against the full list size, including any basic items
                    // skipped above.
                    if (i < productItems.size() - 1) { // except the last one
                        packagesText += ",";
                    }
                    packagesText += " ";
                    spans.add(span);
                } else {
                    packagesText += productItems.get(i).getTitle();
                    if (i < productItems.size() - 1) { // except the last one
                        packagesText += ",";
                    }
                    packagesText += " ";
                }
            }
        }

        SpannableString ss = new SpannableString(packagesText);

        for (CustomClickableSpan cs : spans)
            ss.setSpan(cs, cs.getStart(), cs.getEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        packagesTextView.setText(ss);
        // Without LinkMovementMethod, taps on the clickable spans would not be sent to them.
        packagesTextView.setMovementMethod(LinkMovementMethod.getInstance());
        packagesTextView.setHighlightColor(Color.BLUE);
    }

    @Override
    public void packageClicked(Package p) {
        sendAnalytics(p.getTitle());
        // The cast requires the view to be hosted in MainActivity; any other context throws
        // ClassCastException.
        UserWs ws = new UserWs((MainActivity) getContext());
        ws.setIsToShowLoader(true);
        ws.getProductDetails(UserData.getInstance().getUser().getAccountNumber(), p.getProductCode());
    }

    /**
     * Sends an event with a fixed category and action, using the package title as the label.
     */
    private void sendAnalytics(String lable){
        AnalyticsInteractor.sendToAnalytics("Customer Info", "Show Details",
                lable, -1L);
    }
}
