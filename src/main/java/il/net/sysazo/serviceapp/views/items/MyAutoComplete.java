/*
 * Autocomplete text field whose drop-down is sized to its item count before opening: at most four
 * rows, each Utils.dpToPx(60) tall.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import il.net.sysazo.serviceapp.utils.Utils;

public class MyAutoComplete extends AppCompatAutoCompleteTextView{
    public MyAutoComplete(Context context) {
        super(context);
    }

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);
    }
    @Override
    public void showDropDown() {
        if(getAdapter()!=null) {
            int numItems = getAdapter().getCount();
            // Example: 7 items give 4 rows, or 240 dp; 2 items give 120 dp; an empty adapter gives
            // a height of 0.
            int height = (numItems > 4) ? 4 : numItems;
            setDropDownHeight(height * Utils.dpToPx(60));
        }
        super.showDropDown();
    }
}
