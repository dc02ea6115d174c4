/*
 * Shows one site account in a login list of sites: the full name, the address or a fallback
 * string, and an active or inactive label. updateFields must run after inflation, because the text
 * views are found in onFinishInflate. It asks the hosting fragment for its selected account number
 * and highlights the row whose account number matches. The colours depend on whether the list is
 * the small popup or the full-screen form.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.LoginFragment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.popups.LoginMultiSitesFragment;
import il.net.sysazo.serviceapp.strings.Strings;

public class MultiSitesItemView extends LinearLayout {

    private TextView nameTextView;
    private TextView addressTextView;
    private TextView activeTextView;
    private ImageView activeImageView;

    public MultiSitesItemView(Context context) {
        super(context);
    }

    public MultiSitesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSitesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameTextView = (TextView) findViewById(R.id.user_name_textview);
        addressTextView = (TextView) findViewById(R.id.user_address_textview);
        activeTextView = (TextView) findViewById(R.id.active_textview);
        activeImageView = (ImageView) findViewById(R.id.active_imageview);
    }

    /**
     * isSmall picks the popup colour pair. Otherwise the full-screen pair is used, and the three
     * text colours are set as well.
     */
    public void updateFields(User user,boolean isSmall, Fragment fragment) {
        nameTextView.setText(user.getFullName());
        if (user.getAddress() != null) {
            addressTextView.setText(user.getAddress().toString());
        } else {
            addressTextView.setText(R.string.no_address);
        }
        Strings strings = Strings.getInstance(getContext());
        // The label text comes from the Strings lookup by key, not from Android string resources.
        activeTextView.setText(strings.getString(user.isActive() ? "Login_Stage3_Active" : "Login_Stage3_NonActive"));
        boolean isSelected = false;
        String selectedUser = "";
        // Any fragment that is not a LoginFragment must be a LoginMultiSitesFragment, because it
        // is cast without a check.
        if (fragment instanceof LoginFragment) {
            selectedUser = ((LoginFragment) fragment).getSelectedAccountNumber();
        } else {
            selectedUser =((LoginMultiSitesFragment) fragment).getSelectedAccountNumber();
        }
        // Only an exact match selects the row. An equals call against a null selection returns
        // false, so no row is highlighted then.
        if (user.getAccountNumber().equals(selectedUser)) {
            isSelected = true;
        }
        if (selectedUser != null) {
            selectedUser.isEmpty();
        }
        if (isSmall) {

            if(isSelected) {
                setBackgroundResource(R.color.poput_item_click);
            }else{
                setBackgroundResource(R.color.popup_background_color);
            }
        } else {
            if(isSelected){
                setBackgroundResource(R.color.multi_site_item_full_screen_color);
            }else {
                setBackgroundResource(android.R.color.transparent);
            }
            nameTextView.setTextColor(getContext().getResources().getColor(R.color.appTextColor));
            activeTextView.setTextColor(getContext().getResources().getColor(R.color.appTextColor));
            addressTextView.setTextColor(getContext().getResources().getColor(R.color.some_color));
        }
    }
}
