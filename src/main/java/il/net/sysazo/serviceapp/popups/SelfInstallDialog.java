/*
 * Shows the current user's full name and an info text whose tail, from the link label to the end,
 * is a tappable link. Tapping the link dismisses the dialog and sends the MainActivity to the
 * sales tab of the service center. The close and finish buttons only dismiss. The dialog needs a
 * MainActivity and a non-null current user.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.ServiceCenterFragment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;

public class SelfInstallDialog extends BaseDialog implements android.view.View.OnClickListener {

	/**
	 * Kept for the link tap, which casts it to MainActivity.
	 */
	private Activity activity;
	private TextView userNameTextView;
	private ImageButton closeButton;
	private TextView equipmentWaitingTextView;
	private TextView finishTextView;

	public SelfInstallDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_install_popup_layout);
		findViews();
		initFields();
	}

	private void initFields() {
		Strings strings = Strings.getInstance();
		User user = UserData.getInstance().getUser();
		// A null user here throws NullPointerException.
		userNameTextView.setText(user.getFullName());

		String selfInstallInfoText = strings.getString("SelfCollection_Info_Title");
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Dismisses before navigating. An activity that is not a MainActivity throws
				// ClassCastException here.
				dismiss();
				((MainActivity)activity).goToServiceCenter(ServiceCenterFragment.CENTERS_TAB.SALES );
			}
			@Override
			public void updateDrawState( TextPaint ds ){
				super.updateDrawState(ds);
				// Calls super first so the span keeps its default link styling, then replaces only
				// the color.
				ds.setColor( getContext().getResources().getColor( R.color.popup_text_color ) );
			}
		};
		// The span runs from the link label to the end of the text. For example, with text "Visit
		// us here" and label "here", start is 9 and finish is 13. If the label is absent, indexOf
		// gives -1 and setSpan throws IndexOutOfBoundsException.
		int start = selfInstallInfoText.indexOf( strings.getString("SelfCollection_Link_Button") );
		int finish = selfInstallInfoText.length();
		SpannableString sString = new SpannableString( selfInstallInfoText );
		sString.setSpan( clickableSpan, start, finish, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

		equipmentWaitingTextView.setText(sString);
		// Without LinkMovementMethod, taps on the text never reach the ClickableSpan.
		equipmentWaitingTextView.setMovementMethod( LinkMovementMethod.getInstance() );
		// A transparent highlight stops a colored background from showing while the link is
		// pressed.
		equipmentWaitingTextView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
		finishTextView.setText(strings.getString("kSelfCollection_Button"));
	}

	private void findViews() {
		userNameTextView = (TextView) findViewById(R.id.user_name_textview);
		closeButton = (ImageButton) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		finishTextView = (TextView) findViewById(R.id.finish_button);
		finishTextView.setOnClickListener(this);
		equipmentWaitingTextView = (TextView) findViewById(R.id.equipment_waiting_textview);
	}

	@Override
	public void onClick(View view) {
		// Both the close and finish buttons register this handler, so either one dismisses the
		// dialog.
		dismiss();
	}
}
