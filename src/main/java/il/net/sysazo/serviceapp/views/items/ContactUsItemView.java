/*
 * Shows one selectable contact option as text whose color and background switch between a checked
 * and an unchecked look, and updateFields applies the whole look from the check flag in one call.
 * Both views are looked up in onFinishInflate, so updateFields must follow inflation.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.views.AppLinearLayout;

public class ContactUsItemView extends AppLinearLayout {
    private TextView itemTextView;
    private LinearLayout mainLayout;

    public ContactUsItemView(Context context) {
        super(context);
    }

    public ContactUsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactUsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemTextView = (TextView) findViewById(R.id.item_textview);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

    }


    public void updateFields(String itemName, boolean check) {
        itemTextView.setText(itemName);
        // A true check gives confirm_btn text on a poput_item_click background, and false gives
        // popup_text_color on popup_background_color, so a reused row is fully reset on each call.
        itemTextView.setTextColor(getResources().getColor(check ? R.color.confirm_btn : R.color.popup_text_color));

        itemTextView.setBackgroundResource(check?R.color.poput_item_click:R.color.popup_background_color);

    }
}
