/*
 * Shows a booked visit's details: the user's name, the work order address with each phone, and the
 * first task's date. The update and cancel buttons change their labels and visibility depending on
 * whether the work order can still be cancelled. A click dismisses the dialog and then opens the
 * cancel confirmation through TechnicianMainFragment or goes to the update flow. If the order is
 * no longer cancellable, it instead shows a warning and marks the first task as not cancellable.
 * All texts come from keys suffixed with Delivery or Technician.
 */
package il.net.sysazo.serviceapp.popups;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

public class TechVisitDialog
		extends BaseDialog
		implements View.OnClickListener, TechCancelVisitDialog.onDialogButtons {
	private final WorkOrder workOrder;
	
	private TextView userNameTextView;
	private TextView userDetailsTextView;
	private TextView dateTextView;
	private TextView updateTechVisitButton;
	private TextView cancelTechVisitButton;
	private TextView visitDateTextview;
	private TextView warningTextView;
	private ImageButton closeImageButton;
	private final Fragment fragment;
	
	public TechVisitDialog(Fragment fragment, WorkOrder workOrder) {
		// Takes its context from the fragment, so the fragment must be attached when the dialog is
		// built.
		super(fragment.getContext());
		this.workOrder = workOrder;
		this.fragment = fragment;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setCancelable(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tech_visit_dialog1);
		findViews();
		initTheFields();
		setTheStrings();
	}
	
	private void setTheStrings() {
		Strings strings = Strings.getInstance(getContext());
		
		String checkList = strings.getString("technician_visit_details_checklist");
		warningTextView.setText(checkList);
		String workType = workOrder.isDelivery() ? "Delivery" : "Technician";
		String sendStringDate = "TechnicianScheduledVisit_date_Title";
		String sendStringUpdate = "TechnicianScheduledVisit_update_button";
		String sendStringCancel = "TechnicianScheduledVisit_cancel_button";
		String sendStringCheckList = "TechnicianScheduledVisits_checklist";
		// Appends the type to each key, for example
		// "TechnicianScheduledVisit_update_button_Delivery".
		sendStringDate += "_" + workType;
		sendStringUpdate += "_" + workType;
		sendStringCancel += "_" + workType;
		sendStringCheckList += "_" + workType;
		String datestring = strings.getString(sendStringDate);
		String updatestring = strings.getString(sendStringUpdate);
		String cancelstring = strings.getString(sendStringCancel);
		String checkListstring = strings.getString(sendStringCheckList);
		// When the order cannot be cancelled, the cancel button is hidden and the update button
		// takes the confirm label.
		if (!isCanCancel()) {
			cancelTechVisitButton.setVisibility(View.GONE);
			String sendString = "TechnicianScheduledVisits_Confirm";
			String confirmString = strings.getString(sendString);
			updateTechVisitButton.setText(confirmString);
		} else {
			updateTechVisitButton.setText(updatestring);
			cancelTechVisitButton.setText(cancelstring);
		}
		visitDateTextview.setText(datestring);
		warningTextView.setText(checkListstring);
	}
	
	private void initTheFields() {
		User user = UserData.getInstance().getUser();
		userNameTextView.setText(user.getFullName());
		// Phone lines follow the address, one per line, with no trailing newline; two phones give
		// "address\nA: n1\nB: n2".
		String details = workOrder.getAddress() + "\n";
		List<Phone> phones = user.getPhones();
		int size = phones.size();
		for (int i = 0; i < phones.size(); i++) {
			Phone phone = phones.get(i);
			details += phone.getType().getName() + ": " +
					Utils.StringToPhoneNumber(phone.getPhoneNumber());
			if (i < size - 1) {
				details += "\n";
			}
		}
		userDetailsTextView.setText(details);
		// Only the first task's date is shown; an empty task list throws
		// IndexOutOfBoundsException.
		Task task = workOrder.getTasks().get(0);
		Date date = task.getDate();
		dateTextView.setText(date.toString(getContext()));
	}
	
	private void findViews() {
		updateTechVisitButton = findViewById(R.id.update_technician_visit_button);
		updateTechVisitButton.setOnClickListener(this);
		cancelTechVisitButton = findViewById(R.id.cancel_technician_visit_button);
		cancelTechVisitButton.setOnClickListener(this);
		userNameTextView = findViewById(R.id.user_name_textview);
		userDetailsTextView = findViewById(R.id.user_details_textview);
		dateTextView = findViewById(R.id.date_textview);
		visitDateTextview = findViewById(R.id.visit_date_textview);
		warningTextView = findViewById(R.id.warnings_textview);
		closeImageButton = findViewById(R.id.close_imagebutton);
		// The close icon only dismisses and skips the cancelability handling in onClick.
		closeImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		dismiss();
		// With the cancel button hidden, the update button shows the confirm label, and tapping it
		// only closes the dialog.
		if (view.getId() == R.id.update_technician_visit_button
				&& cancelTechVisitButton.getVisibility() == View.GONE) {
			return;
		}
		// Cancelability is checked again at click time, because it may have changed since the
		// labels were set.
		if (workOrder.checkForCancelability()) {
			switch (view.getId()) {
				case R.id.cancel_technician_visit_button: {
					TechnicianMainFragment.showCancelTechDialog(fragment, workOrder);
					break;
				}
				case R.id.update_technician_visit_button: {
					// Repeats the same check, so update is only reached while the order is still
					// cancellable.
					if (isCanCancel()) {
						((MainActivity) fragment.getActivity()).goToUpdateTechnician();
					}
					break;
				}
			}
		} else {
			// Warns the user, marks the first task as not cancellable, then refreshes this
			// dialog's texts, even though it is already dismissed.
			showCannotCancelPopUp();
			Task task = workOrder.getTasks().get(0);
			task.setCancelable(false);
			initTheFields();
			setTheStrings();
		}
	}
	
	public void showCannotCancelPopUp() {
		Strings strings = Strings.getInstance();
		String bookingNum = strings.getString("Technician_not_cancelable_Popup_Message");
		WarningDialog warningDialog = new WarningDialog(getContext(), bookingNum);
		// The warning has a single button, with its label taken from Strings.
		warningDialog.hideCancelButton();
		warningDialog.setConfirmButtonText(strings.getString("Technician_not_cancelable_Popup_Button"));
		warningDialog.show();
	}
	
	private boolean isCanCancel() {
		return workOrder.checkForCancelability();
	}
	
	@Override
	public void cancelButtonClick(WorkOrder workOrder) {
	}
	
	@Override
	public void confirmButtonClick(WorkOrder workOrder) {
	}
	
	
}
