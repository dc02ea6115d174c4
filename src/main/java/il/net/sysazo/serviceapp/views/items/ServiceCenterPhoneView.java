/*
 * Shows one call-center phone entry inflated from XML. onFinishInflate binds the child views, and
 * updateFields must run after that to fill the text and icon, style the entry by its clickable
 * flag and arrange it for reverse mode. Clickable entries get a bordered background, an invisible
 * divider and a tap that opens the dialer with the entry's number.
 */
package il.net.sysazo.serviceapp.views.items;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.CallCenterPhone;
import il.net.sysazo.serviceapp.utils.DeviceUtils;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

public class ServiceCenterPhoneView extends AppRelativeLayout {

    private TextView itemNameTextView, phoneTextView;
    private AppImageView iconImageView;
    private LinearLayout borderLayout;
    private ImageView dividerImageView;

    public ServiceCenterPhoneView(Context context) {
        super(context);
    }

    public ServiceCenterPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceCenterPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child lookups happen here rather than in the constructors, so the views exist only once
     * the XML children are inflated. A view built in code without those children keeps null
     * fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        itemNameTextView = findViewById(R.id.name_textview);
        phoneTextView = findViewById(R.id.phone_textview);
        borderLayout = findViewById(R.id.border_layout);
        dividerImageView = findViewById(R.id.divider_imageview);
        iconImageView = findViewById(R.id.icon_imageview);
    }

    public void updateFields(final Activity activity,
                             final CallCenterPhone phone,
                             boolean reverseMode) {
        // get the isClickable
        boolean isClickable = phone.getIsClickable();

        borderLayout.setBackgroundResource(isClickable ? R.drawable.form_fields_style : 0);
        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        dividerImageView.setVisibility(isClickable ? INVISIBLE : VISIBLE);
        itemNameTextView.setVisibility(reverseMode ? GONE : VISIBLE);

        // change the layout according the reverseMode
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) borderLayout.getLayoutParams();
        // The rule goes into the border layout's existing params. Reverse mode aligns the border
        // to the parent's right and also drops its left and right padding just below.
        params.addRule(reverseMode ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);

        if (reverseMode) {
            borderLayout.setPadding(0, borderLayout.getPaddingTop(), 0, borderLayout.getPaddingBottom());
        }

        borderLayout.setLayoutParams(params);

        itemNameTextView.setText(phone.getTitle());
        phoneTextView.setText(phone.getPhone());
        iconImageView.setImageUrl(phone.getIcon());

        if (phone.getIsClickable()) {
            // onclick listener
            borderLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.openTheDialer(activity, phone.getPhone());
                }
            });
        }
    }

}
