/*
 * Confirmation popup for cancelling a scheduled visit. onCreate inflates the layout, wires both
 * buttons to onClick, shows the first task's date and loads either the Delivery or the Technician
 * text. Either button dismisses the dialog, and only confirm sends the request, passing this
 * dialog as the result callback. The constructor looks up the fragment in R.id.container once, so
 * the loader and the cancel callback both go to that fragment, even if another one replaces it
 * later.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.BookingType;
import il.net.sysazo.serviceapp.fragments.main_fragments.PersonalInfoFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.CancelJobWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.CalendarUtils;

/**
 * Asks the user to confirm cancelling a work order's visit. On confirm it sends a CancelJobWs
 * request. When a successful result arrives, it removes the calendar event and the local work order, then
 * notifies the fragment in R.id.container if that fragment implements onJobCanceled.
 */
public class TechCancelVisitDialog
		extends BaseDialog
		implements View.OnClickListener, CancelJobWs.onCancelSentListener {
	
	private final WorkOrder workOrder;
	/**
	 * Fragment found in R.id.container at construction time. It supplies cancelListener and
	 * decides whether the jobs-slot loader is shown.
	 */
	private final Fragment fragment;
	
	private TextView confirmTextView;
	private TextView cancelTextView;
	private TextView dateTextView;
	private TextView messageTextView;
	private TextView titleTextView;
	
	private final Activity activity;
	
	private onDialogButtons buttonsListener;
	/**
	 * Stays null when the container fragment does not implement onJobCanceled, and then no
	 * fragment hears about the result.
	 */
	private onJobCanceled cancelListener;
	
	/**
	 * Runs after super.onStart so the window already exists and can be resized.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Takes 95% of the screen width and 70% of its height, so a 1080x2340 px display gives a
		// 1026x1638 window.
		int width = (int) (dm.widthPixels * 0.95);
		int hight = (int) (dm.heightPixels * 0.7);
		getWindow().setLayout(width, hight);
	}
	
	/**
	 * The owner is cast to MainActivity, so it must be one, or the constructor throws
	 * ClassCastException.
	 */
	public TechCancelVisitDialog(Activity owner, WorkOrder workOrder) {
		super(owner);
		this.activity = owner;
		this.workOrder = workOrder;
		fragment = ((MainActivity) owner).getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment != null) {
			registerCancelListener(fragment);
		}
	}
	
	/**
	 * A fragment that does not implement onJobCanceled throws ClassCastException here; it is
	 * caught, so cancelListener is left as it was.
	 */
	private void registerCancelListener(Fragment fragment) {
		try {
			cancelListener = (onJobCanceled) fragment;
		} catch (ClassCastException err) {
			
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The analytics screen name is sent on every show, not once per instance.
		AnalyticsInteractor.sendScreenName("TechnicianScheduledVisitPopUp_Cancel");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tech_cancel_visit_layout);
		// Views must be looked up before initFields and setTheStrings, because both write into
		// them.
		findViews();
		initFields();
		setTheStrings();
	}
	
	private void setTheStrings() {
		Strings strings = Strings.getInstance(getContext());
		
		// Delivery orders read the _Delivery keys and every other order the _Technician keys, for
		// example JobCancelPopUp_Title_Delivery.
		String workType = workOrder.isDelivery() ? "Delivery" : "Technician";
		
		String sendString = "_" + workType;
		messageTextView.setText(strings.getString("JobCancelPopUp_Message" + sendString));
		
		String title = strings.getString("JobCancelPopUp_Title" + sendString);
		titleTextView.setText(title);
		cancelTextView.setText(strings.getString("JobCancelPopUp_Cancel"));
		confirmTextView.setText(strings.getString("JobCancelPopUp_Confirm"));
	}
	
	private void initFields() {
		// Needs at least one task; an empty list throws IndexOutOfBoundsException while the dialog
		// is being created.
		Task task = workOrder.getTasks().get(0);
		Date date = task.getDate();
		dateTextView.setText(date.toString());
		findEventInCalendar(date);
	}
	
	
	private String findEventInCalendar(Date date) {
		
		return "";
	}
	
	private void findViews() {
		cancelTextView = findViewById(R.id.cancel_button);
		cancelTextView.setOnClickListener(this);
		confirmTextView = findViewById(R.id.confirm_button);
		confirmTextView.setOnClickListener(this);
		dateTextView = findViewById(R.id.date_textview);
		titleTextView = findViewById(R.id.title_textview);
		messageTextView = findViewById(R.id.message_textview);
	}
	
	@Override
	public void onClick(View view) {
		// Dismissing first means the cancel button does nothing except close the dialog.
		dismiss();
		if (view.getId() == R.id.confirm_button) {
			String type = workOrder.getTasks().get(0).getType();
			String transactionId = workOrder.getTransactionId();
			String woId = workOrder.getWorkOrderId();
			// The type sent is the first task's type, and the outcome comes back through
			// workOrderCanceled on this dialog.
			new CancelJobWs(this, activity).cancelJob(woId, type, transactionId);
			// Only PersonalInfoFragment gets a loader in its jobs slot while the request is
			// pending.
			if (fragment instanceof PersonalInfoFragment) {
				((PersonalInfoFragment) fragment).showProgressBarAtJobsSlot();
			}
		}
	}
	
	/**
	 * A fragment that does not implement onDialogButtons is ignored, because the
	 * ClassCastException is caught.
	 */
	public void setOnDialogButtons(Fragment listener) {
		try {
			buttonsListener = (onDialogButtons) listener;
		} catch (ClassCastException err) {
			
		}
	}
	
	/**
	 * Unlike the Fragment overload, this cast is not caught, so a dialog that does not implement
	 * onDialogButtons throws here.
	 */
	public void setOnDialogButtons(final Dialog dialog) {
		buttonsListener = (onDialogButtons) dialog;
	}
	
	@Override
	public void workOrderCanceled(boolean isCanceled) {
		// A failed cancel keeps the work order; only PersonalInfoFragment, whose jobs slot shows
		// a loader, is told, so that it redraws the slot.
		if (isCanceled) {
			// The calendar event is removed before the work order is deleted from the user kept by
			// UserData.
			deleteEventFromCalendar();
			UserData.getInstance().getUser().deleteWorkOrder(workOrder.getWorkOrderId());
		} else if (!(fragment instanceof PersonalInfoFragment)) {
			return;
		}
		// The listener always runs on the UI thread, whatever thread delivered the result.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (cancelListener != null) {
					cancelListener.jobCanceled(workOrder);
				}
			}
		});
	}
	
	public void deleteEventFromCalendar() {
		User user = UserData.getInstance().getUser();
		// Delivery takes priority; otherwise account status "4" gives INSTALLER and any other
		// status gives TECH, so a non-delivery order with status "4" clears the installer event.
		BookingType type = workOrder.isDelivery() ? BookingType.DELIVERY : user.getAccountStatus().equals("4") ? BookingType.INSTALLER : BookingType.TECH;
		// The snackbar appears only when cancelEvent returns true for this booking type's id.
		boolean hasEvent = CalendarUtils.cancelEvent(TechnicianMainFragment.getTypeId(type));
		if (hasEvent) {
			((MainActivity) activity).showSnackBar(Strings.getInstance().getString("DeleteFromCalendar_confirmation"));
		}
	}
	
	/**
	 * Button callbacks for this dialog; TechVisitDialog implements them.
	 */
	public interface onDialogButtons {
		void cancelButtonClick(WorkOrder workOrder);
		
		void confirmButtonClick(WorkOrder workOrder);
	}
	
	/**
	 * The container fragment implements this to react after a cancel request finishes.
	 */
	public interface onJobCanceled {
		void jobCanceled(WorkOrder workOrder);
	}
}
