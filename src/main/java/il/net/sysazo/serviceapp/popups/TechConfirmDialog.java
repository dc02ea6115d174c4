/*
 * Popup shown after a booking with the booked time, offering to save it to the calendar, open the
 * legal terms or close. The Activity constructor also records an analytics screen per booking
 * type. onCreate finds the views before filling them, and setTheStrings builds the suffix that
 * saveToCalendar later passes to CalendarUtils. Closing, by the button or by back press, sends
 * MainActivity to the lobby, while saving to the calendar leaves the dialog open.
 */
package il.net.sysazo.serviceapp.popups;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.enums.BookingType;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.CalendarUtils;

public class TechConfirmDialog
		extends BaseDialog
		implements View.OnClickListener {
	
	/**
	 * Booked slot; its start and end timestamps are multiplied by 1000 before they go to the
	 * calendar.
	 */
	private final Date techTime;
	
	private Strings strings;
	
	/**
	 * Set only by the Activity constructor, yet onClick and saveToCalendar both use it, so those
	 * paths need that constructor.
	 */
	private Activity activity;
	
	private TextView datetextView;
	private TextView saveToCalendarButton;
	private TextView legalConditionTextView;
	private TextView subtilteTextView;
	private TextView messageTextView;
	private TextView checkListTextView;
	private ImageButton closeImageButton;
	
	private onDialogClick clickListener;
	private final BookingType type;
	/**
	 * Built in setTheStrings, for example "_Technician", and later read by saveToCalendar, so it
	 * holds nothing until onCreate has run.
	 */
	private String suffix;
	
	
	/**
	 * This constructor records no analytics screen and leaves activity unset.
	 */
	public TechConfirmDialog(Context context, Date techTime, BookingType type) {
		super(context);
		this.techTime = techTime;
		this.type = type;
	}
	
	public TechConfirmDialog(Activity activity, Date techTime, BookingType bookingType) {
		super(activity);
		this.activity = activity;
		this.techTime = techTime;
		this.type = bookingType;
		// Each booking type reports its own screen name when the dialog is built, before it is
		// shown.
		switch (bookingType) {
			case DELIVERY:
				AnalyticsInteractor.sendScreenName("DeliveryBookingPopUp_Confimation");
				break;
			case TECH:
				AnalyticsInteractor.sendScreenName("TechnicianBookingPopUp_Confimation");
				break;
			case INSTALLER:
				AnalyticsInteractor.sendScreenName("MovingPopUp_Confirmation");
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses still go through onBackPressed, which behaves like the close button.
		setCancelable(true);
		setContentView(R.layout.tech_confirmation_dialog_layout);
		findViews();
		initFields();
		setTheStrings();
		addTechnicianFlag();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	private void setTheStrings() {
		strings = Strings.getInstance(getContext());
		suffix = "_";
		// There is no default branch, so a type other than these three leaves suffix as "_". TECH
		// gives "_Technician" and the key "BookingPopUp_Confirmation_Title_Technician".
		switch (type) {
			case DELIVERY:
				suffix += "Delivery";
				break;
			case TECH:
				suffix += "Technician";
				break;
			case INSTALLER:
				suffix += "Installer";
				break;
		}
		String subtitle = strings.getString("BookingPopUp_Confirmation_Title" + suffix);
		subtilteTextView.setText(subtitle);
		saveToCalendarButton.setText(strings.getString("BookingPopUp_Confirmation_save_Button"));
		SpannableString content = new SpannableString(strings.getString("BookingPopUp_Confirmation_link"));
		// Underlines the whole link text, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		legalConditionTextView.setText(content);
		String checkListText = strings.getString("BookingPopUp_Confirmation_checkList" + suffix);
		checkListTextView.setText(checkListText);
		String validation = strings.getString("BookingPopUp_Confirmation_Validation");
		messageTextView.setText(validation);
	}
	
	private void initFields() {
		datetextView.setText(techTime.toString(getContext()));
	}
	
	private void findViews() {
		saveToCalendarButton = findViewById(R.id.save_to_calendar_button);
		saveToCalendarButton.setOnClickListener(this);
		closeImageButton = findViewById(R.id.close_button);
		closeImageButton.setOnClickListener(this);
		datetextView = findViewById(R.id.date_textview);
		subtilteTextView = findViewById(R.id.subtitle_textview);
		messageTextView = findViewById(R.id.message_textview);
		checkListTextView = findViewById(R.id.check_list_textview);
		legalConditionTextView = findViewById(R.id.legal_condition_popout);
		legalConditionTextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Navigates to the legal terms, notifies the listener, then dismisses.
			case R.id.legal_condition_popout:
				((MainActivity) activity).navigateToScreen(Screens.LEGAL_TERMS);
				if (clickListener != null) {
					clickListener.legalTermsClick();
				}
				dismiss();
				break;
			// Returns to the lobby before the listener is told and the dialog closes.
			case R.id.close_button:
				((MainActivity) activity).backToLobby();
				if (clickListener != null) {
					clickListener.closeButtonClick();
				}
				dismiss();
				break;
			case R.id.save_to_calendar_button:
				// Saving does not dismiss, so the user can still tap close or the terms link.
				saveToCalendar();
				break;
			default:
				
				break;
		}
	}
	
	public void saveToCalendar() {
		// Scales both stamps by 1000, so a start of 3600 becomes 3600000.
		long startCalendar = techTime.getStartTimeStamp() * 1000L;
		long endCalendar = techTime.getEndTimeStamp() * 1000L;
		
		// Only the write permission is checked, but both read and write are requested together
		// below.
		boolean hasPermission = (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
		
		if (hasPermission) {
			CalendarUtils.saveToCalendar(startCalendar, endCalendar, suffix, type);
			// The snackbar appears only if CalendarUtils then finds an event for this booking
			// type's id.
			boolean confirm = isEventExist();
			if (confirm) {
				// Uses the shared MainActivity instance, not the activity field, to show the
				// snackbar.
				MainActivity instance = MainActivity.getInstance();
				String message = strings.getString("SaveToCalendar_confirmation");
				instance.showSnackBar(message);
			}
			if (clickListener != null) {
				clickListener.calendarClicked();
			}
		} else {
			String[] permission = new String[]{
					Manifest.permission.READ_CALENDAR,
					Manifest.permission.WRITE_CALENDAR
			};
			// Request code 20 is what the activity receives with the permission result; nothing is
			// saved on this path.
			ActivityCompat.requestPermissions(activity, permission, 20);
		}
	}
	
	private boolean isEventExist() {
		boolean isEventExist = CalendarUtils.isEventExist(TechnicianMainFragment.getTypeId(type));
		
		return isEventExist;
	}
	
	private void addTechnicianFlag() {
		
	}
	
	
	@Override
	public void onBackPressed() {
		// Back press runs the close button's full path, including the lobby navigation and the
		// listener call.
		closeImageButton.performClick();
	}
	
	public void setOnDialogClick(onDialogClick clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Listener for this dialog's actions; each method is called after the matching navigation or
	 * save.
	 */
	public interface onDialogClick {
		void calendarClicked();
		
		void closeButtonClick();
		
		void confirmButtonClick();
		
		void legalTermsClick();
	}
	
	
}
