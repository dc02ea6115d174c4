/*
 * Lets the user pick a delivery city from the list held by GeneralDeclaration, by typing with
 * prefix filtering or by choosing from a dropdown list. It preselects the user's address city when
 * its name matches exactly. Continue is enabled only after an exact name match or a pick from the
 * list. Continue passes the chosen city's type to the listener as a warehouse id, then dismisses.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.DeliveryAdapter;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.City;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.items.CityItemView;

import java.util.ArrayList;

public class TechDeliveryDialog
		extends BaseDialog
		implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {
	
	private onContinueButtonClicked listener;
	private EditText fedexEditText;
	private ListView citiesListView;
	private ImageView dropdownButton;
	private TextView continueButton;
	/**
	 * Tracks whether the list is showing, so the dropdown button can toggle it.
	 */
	private boolean isOpen = false;
	private ArrayList<City> cities;
	/**
	 * Last city that was picked or typed exactly. Later text that matches nothing keeps the old
	 * value but disables continue.
	 */
	private City currentCity;
	private ArrayList<City> filteredCityList;
	private DeliveryAdapter deliveryAdapter;
	
	public TechDeliveryDialog(Context context) {
		super(context);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tech_delivery_dialog_layout);
		setCancelable(true);
		findViews();
		initVars();
	}
	
	private void initVars() {
		cities = GeneralDeclaration.getInstance().getCitiesFedexList();
		// The address city is matched by exact name; if nothing matches, continue starts disabled.
		currentCity = findCurrentCityCode(UserData.getInstance().getUser().getAddress().getCityName());
		if (currentCity != null) {
			fedexEditText.setText(currentCity.getCityName());
			// Puts the cursor after the prefilled name.
			fedexEditText.setSelection(currentCity.getCityName().length());
			enableContinueButton(true);
		} else {
			enableContinueButton(false);
		}
		citiesListView.setOnItemClickListener(this);
		dropdownButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		// The watcher is added after the prefill, so setting that text neither opens the list nor
		// rebuilds the filter.
		fedexEditText.addTextChangedListener(this);
	}
	
	/**
	 * Returns the first city whose name equals the argument exactly and case-sensitively, or null
	 * when none does, including a null argument.
	 */
	public static City findCurrentCityCode(String currentCity) {
		City result = null;
		ArrayList<City> list = GeneralDeclaration.getInstance().getCitiesFedexList();
		for (City data : list) {
			if (data.getCityName().equals(currentCity)) {
				result = data;
				break;
			}
		}
		return result;
	}
	
	private void findViews() {
		fedexEditText = findViewById(R.id.fedex_cities_edittext);
		citiesListView = findViewById(R.id.fedex_listview);
		dropdownButton = findViewById(R.id.dropdown_button);
		continueButton = findViewById(R.id.continue_button);
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Every edit opens the list and rebuilds the filter from scratch.
		citiesListView.setVisibility(View.VISIBLE);
		isOpen = true;
		filteredCityList = new ArrayList<>();
		String search = s.toString();
		// Continue depends on an exact full-name match, while the list below shows prefix matches.
		City data = isExist(search);
		if (data != null) {
			enableContinueButton(true);
			currentCity = data;
		} else {
			enableContinueButton(false);
		}
		// Case-sensitive prefix filter. Typing "Ha" lists every name starting with "Ha", and empty
		// text lists all cities, because every string starts with "".
		for (City city : cities) {
			if (city.getCityName().startsWith(search)) {
				filteredCityList.add(city);
			}
		}
		// The adapter is kept so openListView can reattach the last filtered list.
		deliveryAdapter = new DeliveryAdapter(getContext(), 0, filteredCityList);
		citiesListView.setAdapter(deliveryAdapter);
	}
	
	private City isExist(String search) {
		City result = null;
		for (City city : cities) {
			if (city.getCityName().equals(search)) {
				result = city;
				break;
			}
		}
		return result;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentCity = ((CityItemView) view).getCity();
		// setText fires afterTextChanged, which reopens the list, so closing it must come after
		// this line.
		fedexEditText.setText(currentCity.getCityName());
		setEditTextFocus();
		closeTheListView();
		Utils.closeKeyboard(fedexEditText);
		enableContinueButton(true);
	}
	
	private void setEditTextFocus() {
		fedexEditText.setSelection(fedexEditText.getText().toString().length());
	}
	
	private void closeTheListView() {
		// Detaching the adapter as well as hiding the view keeps it empty until openListView
		// reattaches one.
		citiesListView.setAdapter(null);
		citiesListView.setVisibility(View.GONE);
		isOpen = false;
	}
	
	private void openListView() {
		citiesListView.setVisibility(View.VISIBLE);
		// Before any typing there is no adapter, so the list opens empty.
		if (deliveryAdapter != null) {
			citiesListView.setAdapter(deliveryAdapter);
		}
		isOpen = true;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dropdown_button:
				Utils.closeKeyboard(view);
				if (isOpen) {
					closeTheListView();
				} else {
					openListView();
				}
				break;
			case R.id.continue_button:
				if (listener != null) {
					// currentCity is non-null here, because continue is only enabled after
					// currentCity has been set.
					listener.continueButtonClick(currentCity.getType());
				}
				dismiss();
				break;
			default:
		}
	}
	
	private void enableContinueButton(boolean enable) {
		// A disabled button is drawn at half opacity and ignores taps.
		continueButton.setAlpha(enable ? 1f : 0.5f);
		continueButton.setEnabled(enable);
		continueButton.setClickable(enable);
	}
	
	public void setOnContinueButtonClick(onContinueButtonClicked listener) {
		this.listener = listener;
	}
	
	public interface onContinueButtonClicked {
		void continueButtonClick(String warehouseId);
	}
}
