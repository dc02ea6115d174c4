/*
 * Shows a City's name in a row and remembers that City so it can be read back with getCity. The
 * text view is looked up in onFinishInflate, so updateField must run after inflation.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.City;

public class CityItemView extends LinearLayout {
    private TextView cityNameTextView;
    private City city;

    public CityItemView(Context context) {
        super(context);
    }

    public CityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cityNameTextView = (TextView) findViewById(R.id.city_textview);


    }

    public void updateField(City city) {
        // The city is stored before the text is set, so getCity returns the last bound city, and
        // it returns null until updateField has run once.
        this.city = city;
        cityNameTextView.setText(city.getCityName());
    }

    public City getCity() {
        return city;
    }
}
