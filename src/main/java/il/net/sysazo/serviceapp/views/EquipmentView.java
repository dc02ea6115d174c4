/*
 * Shows one Equipment as a title, a serial-number line and an optional placement line, taking each
 * label from the shared Strings instance by key. Because the placement row's visibility is set on
 * every call, updateFields can bind different equipment to the same view more than once. The text
 * views are bound in onFinishInflate, which must run before updateFields.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.strings.Strings;

public class EquipmentView extends LinearLayout{

    private TextView titleTextView;
    private TextView serialNumberTextView;
    private TextView placementtextView;

    public EquipmentView(Context context) {
        super(context);
    }

    public EquipmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EquipmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = findViewById(R.id.equipment_title_textview);
        serialNumberTextView = findViewById(R.id.equipment_serial_textview);
        placementtextView = findViewById(R.id.equipment_place_textview);
    }

    public void updateFields(Equipment equipment) {
        Strings strings = Strings.getInstance();
        titleTextView.setText(equipment.getMarketingDescription());
        String number = strings.getString("PersonalDetails_Equipment_serial_number");
        // The label and the value are joined with one space. For example, a label "Serial" and a
        // number "123" give "Serial 123".
        serialNumberTextView.setText(number + " " + equipment.getSerialNumber());
        // An empty name or the literal text "null" hides the placement row. The else branch sets
        // the text and shows the row again.
        if (equipment.getEuipName().isEmpty() || equipment.getEuipName().equals("null")) {
            placementtextView.setVisibility(GONE);
        } else  {
            placementtextView.setVisibility(VISIBLE);
            // The placement line uses the same label, space and value form as the serial line.
            String place = strings.getString("PersonalDetails_Equipment_Box_Name");
            placementtextView.setText(place + " " + equipment.getEuipName());
        }
    }

}
