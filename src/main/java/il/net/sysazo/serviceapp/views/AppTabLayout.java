/*
 * Tab made from an icon and a title whose icon and background switch between off and on resources
 * as its selected state changes. The constructor reads four resource ids and a title from its XML
 * attributes, inflates tab_layout into itself and shows the off state. A click on an unselected
 * tab selects it and reports it to the onTabClicked listener. Unselecting other tabs is left to
 * that listener, because this class never clears selection on its own.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class AppTabLayout extends AppLinearLayout implements View.OnClickListener{

    private final int backgroundIdOff;
    private final int backgroundIdOn;
    private final int iconIdOff;
    private final int iconIdOn;
    private final ImageView iconImageView;
    private final TextView titleTextView;
    private onTabClicked clickListener;


    public AppTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read by index 0 to 4, so their order must match the entries of the
        // AppTabLayout styleable. An attribute that is absent gives resource id 0, or a null
        // title.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppTabLayout, 0, 0);
        backgroundIdOff = attributes.getResourceId(0, 0);
        backgroundIdOn = attributes.getResourceId(1, 0);
        iconIdOff = attributes.getResourceId(2, 0);
        iconIdOn = attributes.getResourceId(3, 0);
        String title = attributes.getString(4);
        attributes.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching with true adds the inflated children to this layout directly. The findViewById
        // calls below therefore search this view's own subtree.
        inflater.inflate(R.layout.tab_layout, this, true);
        iconImageView = (ImageView) findViewById(R.id.custom_imageview);
        iconImageView.setBackgroundResource(backgroundIdOff);
        iconImageView.setImageResource(iconIdOff);

        titleTextView = (TextView) findViewById(R.id.custom_textview);
        titleTextView.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click listener is set only after XML inflation, and only the XML constructor exists,
        // so every tab is created by inflation.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A tab that is already selected ignores clicks until someone calls setSelected(false).
        // setOnTabClick must be called before the first click, or the listener call throws
        // NullPointerException.
        if(!isSelected()) {
            setSelected(true);
            clickListener.tabClicked(this);
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Swaps both the icon and the background on every call, including calls from the framework
        // or other code, so the visuals always follow the selected state.
        iconImageView.setImageResource(selected ? iconIdOn : iconIdOff);
        iconImageView.setBackgroundResource(selected ? backgroundIdOn : backgroundIdOff);
    }

    public void setOnTabClick(onTabClicked clickListener) {
        this.clickListener = clickListener;
    }



    public interface onTabClicked {
        void tabClicked(AppTabLayout tabLayout);
    }
}
