/*
 * Edit text with its own suggestion list. A ListView is created at inflation, attached under the
 * field in the parent on the first draw, and shown or hidden as the user types or taps the left
 * compound drawable. setAdapter copies the adapter's items into values. Each text change rebuilds
 * filteredValues from values by prefix and gives the list a new adapter over them. setAdapter
 * needs onFinishInflate to have created values and listView first.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MyEditText extends EditText implements TextWatcher,View.OnTouchListener,AdapterView.OnItemClickListener {


    ArrayAdapter<String> adapter =null;
    private ArrayList values;
    private ArrayList filteredValues;
    private ListView listView;
    private int padding;
    private boolean isOpen = false;
    private boolean isAdded = false;
    private onItemClick listener;

    /**
     * This is the minimum typed length for the list to open. At the default of 0, any text change
     * opens it, even clearing the field.
     */
    private int threshold = 0;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addPaddingLeft();
        setAutocompleteListView();
        // multi-line text with filter variation
        setInputType(getInputType() | 0x200b0);
        values = new ArrayList<>();
        filteredValues = new ArrayList<>();
        addTextChangedListener(this);
        setOnTouchListener(this);
    }

    private void setAutocompleteListView() {
        listView = new ListView(getContext());
    }

    /**
     * Converts 15 dp to pixels, rounded to the nearest whole number: at density 3, 15 × 3 + 0.5 =
     * 45.5, which gives 45. The call also sets top, right and bottom padding to 0. The same
     * padding value is reused as extra width in the icon hit area.
     */
    private void addPaddingLeft() {
        float dpValue = 15;
        float d = getResources().getDisplayMetrics().density;
        padding = (int) (dpValue * d + 0.5f);
        setPadding(padding, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Attaching waits for the first draw so that getMeasuredWidth returns the field's measured
        // width for the list.
        addListViewToEditText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    private void addListViewToEditText() {
        /** Check if listView was added to his parents or not **/
        if(!isAdded) {
            // The flag is set before the attach, so the attach is tried only once, even when the
            // parent cast fails.
            isAdded = true;

            int measuredWidth = this.getMeasuredWidth();

            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(measuredWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // BELOW and CENTER_HORIZONTAL take effect only when the parent is a RelativeLayout.
            rp.addRule(RelativeLayout.BELOW, getId());
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            listView.setLayoutParams(rp);
            listView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
            listView.setVisibility(GONE);
            try {
                ViewGroup rl = (ViewGroup) getParent();
                rl.addView(listView);
            } catch (ClassCastException e) {
            }
            listView.setOnItemClickListener(this);
        }
    }

    public void showDropDown(){
        if(listView!=null){
            isOpen = true;
            listView.setVisibility(VISIBLE);
        }
    }
    public void dismissDropDown(){
        if(listView!=null) {
            isOpen = false;
            listView.setVisibility(GONE);
        }
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    /**
     * Uses the system display density and truncates the result: at density 2.75, 60 dp gives 165
     * px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Filtering is a case-sensitive prefix match. With values apple, apricot and banana,
        // typing ap leaves apple and apricot.
        filteredValues.clear();
        String t = editable.toString();

        for(String item : (ArrayList<String>)values){
            if(item.startsWith(t)) {
                filteredValues.add(item);
            }
        }
        // A new adapter replaces the one given to setAdapter, so positions reported to onItemClick
        // index filteredValues.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, filteredValues);
        listView.setAdapter(adapter);
        if(t.length()>=threshold){
            showDropDown();
        }else{
            dismissDropDown();
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit area runs from getX() to getX() plus the left drawable's width plus padding, and
        // it is compared with the raw screen x of the touch. With a 24 px drawable and 30 px
        // padding, the area is 54 px wide. With no left drawable, the NullPointerException is
        // caught and the tap does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            Drawable[] drawables = getCompoundDrawables();
            Drawable drawableLeft = null;
            try {
                drawableLeft = drawables[0];
                Rect bounds = drawableLeft.getBounds();
                float x = event.getRawX();
                int hitAreaWidth = bounds.width() + padding;
                float thisX = getX();
                float minX = thisX;
                float maxX = thisX + hitAreaWidth;
                // touch landed on the left drawable
                if (x > minX && x < maxX)
                {
                    iconClicked();
                }
            } catch (NullPointerException e) {

            }
        }
        // Returning false lets the normal EditText touch handling run as well.
        return false;
    }

    private void iconClicked() {
        isOpen = !isOpen;
        if(isOpen) {
            showDropDown();
        }else{
            dismissDropDown();
        }
    }

    public void setAdapter(ArrayAdapter adapter) {
        this.adapter = adapter;
        setTheItems();
        listView.setAdapter(adapter);
    }

    /**
     * Copies the adapter's items in order into values, replacing the earlier ones. The items must
     * be strings because of the cast in afterTextChanged.
     */
    private void setTheItems() {
        values.clear();
        for(int i=0; i< adapter.getCount(); i++){
            values.add(adapter.getItem(i));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(listener!=null){
            listener.onItemClick(parent, view, position, id);
        }
    }

    public void setOnItemClickListener(onItemClick listener){
        this.listener = listener;
    }

    public interface onItemClick{
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
