/*
 * Shows one technician slot as a row. updateFields stores the Date and writes its day with its
 * slot date, plus a localized label followed by the start and end hours, and onClick passes that
 * stored Date to an onDateClick listener. The Strings instance is taken in onFinishInflate, so
 * updateFields depends on the view having been inflated from XML first.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.strings.Strings;

public class TechAvailableDatesItem extends LinearLayout implements View.OnClickListener {

    private TextView dayTextView, hourTextView;
    private Date date;
    private Strings strings;
    private onDateClick clickListener;

    public TechAvailableDatesItem(Context context) {
        super(context);
    }

    public TechAvailableDatesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechAvailableDatesItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dayTextView = findViewById(R.id.day_of_technician_textview);
        hourTextView = findViewById(R.id.hours_of_technician_textview);
        strings = Strings.getInstance(getContext());
    }

    public void updateFields(Date date) {
        this.date = date;
        dayTextView.setText(date.getDay() + " " + date.getSlotDate());
        String item_Text = strings.getString("Booking_item_Text");
        // The hours line reads the label, a space, then start and end joined by a dash with no
        // spaces, so the label is followed by "08:00-12:00".
        hourTextView.setText(item_Text + " " + date.getStartTime() + "-" + date.getEndTime());
    }

    @Override
    public void onClick(View view) {
        // Reports the date last bound by updateFields, when a listener is present.
        if (clickListener != null) {
            clickListener.dateClicked(date);
        }
    }

    public interface onDateClick {
        void dateClicked(Date date);
    }
}
