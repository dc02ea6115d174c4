/*
 * Shows one package's name and channel list in a dialog with the full-screen style, resized in
 * onStart to 95% of the screen width with a height that fits the content. The title and channels
 * come from the Package given at construction, and the subtitle text comes from Strings. The close
 * button is the only click target and dismisses the dialog. Each call to show logs a screen name
 * to analytics.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.ChannelsAdapter;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.strings.Strings;

public class PackageDialog extends Dialog implements View.OnClickListener{

    private ListView channelsListView;
    private ImageButton closeImageButton;
    private Context context;
    private TextView packageNameTextView, subTitleTextView;
    private il.net.sysazo.serviceapp.models.Package aPackage;
    private ChannelsAdapter adapter;

    public PackageDialog(Context context, il.net.sysazo.serviceapp.models.Package aPackage){
        super(context, R.style.full_screen_dialog);
        this.context = context;
        this.aPackage = aPackage;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.setCancelable(false);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes( ));
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        // For example, a display 720 pixels wide gives a dialog 684 pixels wide.
        int width = (int) (metrics.widthPixels * 0.95);
        int height = metrics.heightPixels;

        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        // This later call wins over the one above, so back and outside touches do close this
        // dialog.
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.package_dialog_layout);

        findViews();
        setListview();
        setTheTitle();
    }

    private void setTheTitle(){
        packageNameTextView.setText(aPackage.getTitle());

        Strings strings = Strings.getInstance();
        subTitleTextView.setText(strings.getString("PersonalDetailsPopUp_channels_subtitle"));
    }

    private void setListview(){
        adapter = new ChannelsAdapter(getContext(),
                0, aPackage.getChannels());
        channelsListView.setAdapter(adapter);
    }

    private void findViews(){
        packageNameTextView = (TextView)findViewById(R.id.package_name);
        closeImageButton = (ImageButton)findViewById(R.id.close_button);
        closeImageButton.setOnClickListener(this);
        channelsListView = (ListView)findViewById(R.id.channels_listview);
        subTitleTextView = (TextView)findViewById(R.id.subtitle_textview);
    }

    @Override
    public void onClick(View v) {
        // Only the close button uses this listener, so any click that arrives here closes the
        // dialog.
        this.dismiss();
    }

    private void downloadTheIcons(){
    }


    @Override
    public void show() {
        super.show();
        // Logged after super.show, once for each show call rather than once per creation.
        AnalyticsInteractor.sendScreenName("PersonalDetailsPopUp_channels");
    }
}
