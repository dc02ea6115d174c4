/*
 * Row for one of the user's phones: the number with its type name, a label, and a primary marker
 * icon. updateFields stores the Phone and draws it. setPrimary then changes that same object and
 * redraws only the marker and the label colour, so updateFields must run first.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppLinearLayout;

public class PhoneView extends AppLinearLayout {

    private TextView phoneNumberTextView;
    private TextView primaryPhoneTextView;
    private ImageView primaryImageView;
    private Phone phone;
    public PhoneView(Context context) {
        super(context);
    }

    public PhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        phoneNumberTextView = (TextView) findViewById(R.id.phone_number_textview);
        primaryPhoneTextView = (TextView) findViewById(R.id.primary_phone_textview);
        primaryImageView = (ImageView) findViewById(R.id.primary_imageview);

    }

    public void updateFields(Phone phone) {
        this.phone = phone;
        // A primary phone gets white label text and a visible icon. Otherwise the icon is
        // INVISIBLE, which keeps its space in the layout.
        primaryPhoneTextView.setTextColor(getResources().getColor(this.phone.isPrimary() ? R.color.white : R.color.popup_text_color));
        primaryImageView.setVisibility(this.phone.isPrimary() ? View.VISIBLE : View.INVISIBLE);
        // A phone with no type leaves both texts as they were. Every typed phone gets the same
        // main phone title as its label.
        if (phone.getType() != null) {
            primaryPhoneTextView.setText(Strings.getInstance().getString("EditPersonalInfo_MainPhoneTitle"));
            phoneNumberTextView.setText(phone.getType().getName() + ": " + Utils.StringToPhoneNumber(phone.getPhoneNumber()));
        }
    }

    public void setPrimary(boolean isPrimary){
        // Writes through to the Phone passed to updateFields, which getPhone returns as the same
        // reference.
        this.phone.setPrimary(isPrimary);
        primaryPhoneTextView.setTextColor(getResources().getColor(this.phone.isPrimary() ? R.color.white : R.color.popup_text_color));
        primaryImageView.setVisibility(this.phone.isPrimary() ? View.VISIBLE : View.INVISIBLE);
    }

    public Phone getPhone(){
        return this.phone;
    }
}
