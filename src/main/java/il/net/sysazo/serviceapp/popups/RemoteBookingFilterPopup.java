/*
 * Lets the user filter by age rating and, when there is more than one, by set-top box source, then
 * reports both choices through the listener set with setOnConfirmButton. The source group is shown
 * only when the user's recorded episodes name two or more distinct sources, and it starts with an
 * all entry whose value is empty. The age group holds four fixed entries with rating ids 100, 1, 3
 * and 7. On confirm, a missing selection maps to 100 or an empty source, matching the all entries.
 * The dialog always dismisses, but reports nothing if no listener was set.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.remote_booking_models.ParentalRating;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.FilterGroupRadioButton;

import java.util.ArrayList;
import java.util.Iterator;

public class RemoteBookingFilterPopup extends BaseDialog implements View.OnClickListener {

	private FilterGroupRadioButton ageRadioButton;
	private FilterGroupRadioButton sourceRadioButton;
	private LinearLayout ageTitleLayout;
	private LinearLayout sourceTitleLayout;
	private TextView ageTitleTextView;
	private TextView sourceTitleTextView;
	private TextView confirmButton;
	private LinearLayout sourceLayout;
	private onConfirmButtonClick buttonListener;

	/**
	 * ageRating is a ParentalRating id such as 100 for all. sourceId is an empty string for all
	 * sources.
	 */
	public interface onConfirmButtonClick {
		void filterConfirmButtonClick(int ageRating, String sourceId);
	}

	public RemoteBookingFilterPopup(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must hold.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remote_booking_filter_popup);
		findViews();
		setTheListeners();

		// Runs after findViews, because it writes into the bound groups and text views.
		setTheRadioButtonGroupFields();
	}

	private void setTheListeners() {
		this.sourceRadioButton.setOnItemSelectListener(new FilterGroupRadioButton.onItemCheck() {
			@Override
			public void onRadioButtonItemCheck(Object callerObject) {

			}
		});
		this.ageRadioButton.setOnItemSelectListener(new FilterGroupRadioButton.onItemCheck() {
			@Override
			public void onRadioButtonItemCheck(Object callerObject) {

			}
		});
	}

	private void setTheRadioButtonGroupFields() {
		Strings strings = Strings.getInstance();
		ArrayList<ParentalRating> stbSources = getStbs();
		// For example, recordings from a single source give a list of size 1. The source section
		// is then hidden and gets no entries, and onClick maps a null source selection to an empty
		// string.
		if (stbSources.size() > 1) {
			sourceLayout.setVisibility(View.VISIBLE);
			sourceTitleTextView
					.setText(strings
							.getString("RemoteBooking_Scheduled_filterPopUp_source_title"));
			String allItemSourceName = strings
					.getString("RemoteBooking_Scheduled_filterPopUp_source_all_item");
			// The empty value makes picking all identical to selecting nothing.
			sourceRadioButton.addRadioButton(new ParentalRating(
					allItemSourceName, ""), true);

			for (ParentalRating source : stbSources) {
				sourceRadioButton.addRadioButton(source, true);
			}
		} else {
			sourceLayout.setVisibility(View.GONE);
		}
		ageTitleTextView
				.setText(strings
						.getString("RemoteBooking_Scheduled_filterPopUp_moralty_title"));
		String allItem = strings
				.getString("RemoteBooking_Scheduled_filterPopUp_moralty_all_item");
		// The all entry uses 100, the same default onClick applies when no age is selected.
		ageRadioButton.addRadioButton(new ParentalRating(allItem,
				100), true);
		String till8Item = strings
				.getString("RemoteBooking_Scheduled_filterPopUp_moralty_till_8_item");
		ageRadioButton.addRadioButton(new ParentalRating(till8Item,
				1), true);
		String till14Item = strings
				.getString("RemoteBooking_Scheduled_filterPopUp_moralty_till_14_item");
		ageRadioButton.addRadioButton(new ParentalRating(till14Item,
				3), true);
		String till18Item = strings
				.getString("RemoteBooking_Scheduled_filterPopUp_moralty_till_18_item");
		ageRadioButton.addRadioButton(new ParentalRating(till18Item,
				7), true);
		confirmButton.setText(strings
				.getString("RemoteBooking_Scheduled_filterPopUp_button"));
	}

	/**
	 * Builds one entry per distinct stb source of the current user's recorded episodes, keeping
	 * first-seen order. It returns an empty list when there is no user or no recordings.
	 */
	private ArrayList<ParentalRating> getStbs() {
		ArrayList<ParentalRating> result = new ArrayList<ParentalRating>();
		User user = UserData.getInstance().getUser();
		if (user != null) {
			ArrayList<RecordedEpisode> events = user.getRecordedEpisodes();
			if (events != null) {
				Iterator<RecordedEpisode> recordIterator = events.iterator();
				while (recordIterator.hasNext()) {
					RecordedEpisode record = recordIterator.next();
					ParentalRating stbSource = new ParentalRating(record
							.getStbSrc(), record.getStbSrc());
					// contains relies on ParentalRating equality to drop repeated sources.
					if (!result.contains(stbSource))
						result.add(stbSource);
				}
			}
		}
		return result;
	}

	private void findViews() {
		this.ageRadioButton = (FilterGroupRadioButton) findViewById(R.id.age_radio_button_group);
		this.sourceRadioButton = (FilterGroupRadioButton) findViewById(R.id.source_radio_button_group);

		this.ageTitleLayout = (LinearLayout) findViewById(R.id.age_title);
		this.sourceTitleLayout = (LinearLayout) findViewById(R.id.source_title);

		// Both title layouts hold a view with the same title_textview id, so each is looked up
		// inside its own layout.
		this.ageTitleTextView = (TextView) ageTitleLayout
				.findViewById(R.id.title_textview);
		this.sourceTitleTextView = (TextView) sourceTitleLayout
				.findViewById(R.id.title_textview);

		this.confirmButton = (TextView) findViewById(R.id.confirm_button);
		this.confirmButton.setOnClickListener(this);

		sourceLayout = (LinearLayout) findViewById(R.id.source_layout);
	}

	/**
	 * Registered only on the confirm button.
	 */
	@Override
	public void onClick(View view) {
		ParentalRating age = (ParentalRating) ageRadioButton.getSelectedItem();
		ParentalRating source = (ParentalRating) sourceRadioButton
				.getSelectedItem();
		if (buttonListener != null) {
			String sourceValue = "";
			if (source != null)
				sourceValue = source.getValue();
			int ageValue = 100;
			if (age != null)
				ageValue = age.getRatingId();
			buttonListener.filterConfirmButtonClick(ageValue, sourceValue);
		}
		dismiss();
	}

	public void setOnConfirmButton(onConfirmButtonClick listener) {
		buttonListener = listener;
	}
}
