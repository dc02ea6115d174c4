/*
 * Shows the conflicting episodes as radio buttons and reports the user's pick to the interactor
 * passed to the constructor, which also serves as the onConflictChoose listener. onCreate binds
 * the views, fills in each episode's missing channel name from the global channel list, adds one
 * radio button per episode in list order, then sets the localized texts. Confirm stays disabled
 * until a radio button is checked. On confirm, if the interactor needs a parental code and the
 * pick is not the first conflict, it asks the interactor for the parental code popup instead of
 * reporting. Otherwise it reports with an empty parental answer. Either button dismisses the
 * dialog.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.interactor.RemoteBookingMainInteractor;
import il.net.sysazo.serviceapp.interfaces.Checkable;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.FilterGroupRadioButton;
import il.net.sysazo.serviceapp.views.items.FilterRadioButton;

import java.util.ArrayList;
import java.util.Iterator;

public class RemoteBookingConflictDialog extends BaseDialog implements
		FilterRadioButton.onItemChecked, View.OnClickListener,
		FilterGroupRadioButton.onItemCheck {

	private FilterGroupRadioButton radioButtonContainer;
	private TextView confirmButton;
	private TextView cancelButton;
	private onConflictChoose listener;
	private final RemoteBookingMainInteractor interactor;
	/**
	 * Index 0 is passed to the listener as the chosen event. It is also the only pick that skips
	 * the parental code request.
	 */
	private final ArrayList<MainEpisode> conflicts;
	private TextView titleTextView;
	private TextView messageTextView;

	public RemoteBookingConflictDialog(
			Context context,
			ArrayList<MainEpisode> conflicts,
			RemoteBookingMainInteractor interactor
	) {
		super(context);
		this.interactor = interactor;
		this.conflicts = conflicts;
		// The interactor's type makes it an onConflictChoose, so the stored listener is the same
		// object as the interactor.
		registerListener(interactor);
	}

	private void registerListener(onConflictChoose listener) {
		try {
			this.listener = listener;
		} catch (ClassCastException e) {
			if (!AppController.isRelease)
				Log.i("error",
						"error while register onConflictChoose "
								+ e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_booking_conflict_layout);

		findView();
		initInfo();
		setTheStrings();
	}

	private void setTheStrings() {
		Strings strings = Strings.getInstance();
		titleTextView
				.setText(strings.getString("RemoteBooking_Conflict_PopUp_title"));
		messageTextView
				.setText(strings
						.getString("RemoteBooking_Conflict_PopUp_Message"));
		cancelButton
				.setText(strings
						.getString("RemoteBooking_Conflict_PopUp_Cancel_button"));
		confirmButton
				.setText(strings
						.getString("RemoteBooking_Conflict_PopUp_Confirm_button"));
	}

	private void initInfo() {
		// Disabled before any button is added, so only a later check callback can enable it.
		Utils.disableView(confirmButton);
		Iterator<MainEpisode> iterator = conflicts.iterator();
		while (iterator.hasNext()) {
			MainEpisode event = iterator.next();
			// The name is resolved first, so the episode already carries it when handed to the
			// radio group.
			setChannelName(event);
			addRadioButton(event);
		}
	}

	/**
	 * Acts only on an empty name. It copies getEventName of the first channel whose zap number
	 * equals the episode's. If the declaration or channel list is null, or nothing matches, the
	 * name stays empty.
	 */
	private void setChannelName(MainEpisode conflictEvent) {
		if (conflictEvent.getChannelName().isEmpty()) {
			GeneralDeclaration generalDeclaration = GeneralDeclaration
					.getInstance();
			if (generalDeclaration != null
					&& generalDeclaration.getChannels() != null) {
				Iterator<RemoteBookingChannel> iterator = generalDeclaration
						.getChannels().iterator();
				while (iterator.hasNext()) {
					RemoteBookingChannel channel = iterator.next();
					if (channel.getZapNumber().equals(
							conflictEvent.getZapNumber())) {
						conflictEvent.setChannelName(channel.getEventName());
						return;
					}
				}
			}
		}
	}

	/**
	 * The item must implement Checkable, or the cast throws ClassCastException.
	 */
	private void addRadioButton(Object item) {
		radioButtonContainer.addRadioButton((Checkable) item);
	}

	private void findView() {
		radioButtonContainer = (FilterGroupRadioButton) findViewById(R.id.conflict_group_button);
		radioButtonContainer.setOnItemSelectListener(this);

		confirmButton = (TextView) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);

		cancelButton = (TextView) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);

		titleTextView = (TextView) findViewById(R.id.title_textview);
		messageTextView = (TextView) findViewById(R.id.delete_phone_textview);
	}

	@Override
	public void radioButtonChecked(int position, Object item) {
		Utils.enableView(confirmButton);
	}

	@Override
	public void radioButtonUnChecked(Object item) {
		// The selection is single, so this is true only when the group reports no selected item.
		if (getCheckedItems().size() == 0) {
			Utils.disableView(confirmButton);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.confirm_button: {
				if (interactor.isNeedParentalCode()) {
					// Compares broadcast ids. For example, picking the second of two conflicts
					// with a different id opens the parental code popup, and nothing is reported
					// yet.
					if (getCheckedItems().get(0).getBroadcastId().equals(
							conflicts.get(0).getBroadcastId())
							) {
						conflictButtonClicked("");
					} else {
						interactor.showParentalCodePopUp();
					}
				} else {
					conflictButtonClicked("");
				}
				// Runs on every confirm path, including after the parental code popup was
				// requested.
				dismiss();
				break;
			}
			case R.id.cancel_button: {
				dismiss();
				break;
			}

		}

	}

	private void showBlockedDialog() {
		Strings strings = Strings.getInstance();
		String text = strings
				.getString("RemoteBooking_ParentalCodeBlockingPopUp_Text");
		WarningDialog warning = new WarningDialog(getContext(), text);
		warning.setConfirmButtonText(strings
				.getString("RemoteBooking_ParentalCodeBlockingPopUp_Button"));
		warning.hideCancelButton();
		warning.show();
	}

	/**
	 * Does nothing when no item is selected. It sends the selection, the first conflict and the
	 * given parental answer, which is empty when called from onClick.
	 */
	public void conflictButtonClicked(String parentalAnswer) {
		// check if event was selected
		ArrayList<MainEpisode> selectedEvents = getCheckedItems();
		if (selectedEvents.size() > 0) {
			this.listener.conflictChoose(selectedEvents, conflicts.get(0),
					parentalAnswer);
		}
	}

	/**
	 * Returns a list of size 0 or 1 holding the group's selected item cast to MainEpisode.
	 */
	private ArrayList<MainEpisode> getCheckedItems() {
		ArrayList<MainEpisode> result = new ArrayList<MainEpisode>();
		MainEpisode checkedItem = (MainEpisode) radioButtonContainer
				.getSelectedItem();
		if (checkedItem != null)
			result.add(checkedItem);
		return result;
	}

	@Override
	public void onRadioButtonItemCheck(Object callerObject) {
		Utils.enableView(confirmButton);
	}

	/**
	 * Receives the selected items, the first conflict from the list and the parental code text.
	 */
	public interface onConflictChoose {
		void conflictChoose(
				ArrayList<MainEpisode> selectedItems,
				MainEpisode choosenEvent,
				String parentalCode
		);
	}
}
