/*
 * Shows an OptionMenu's items as a list in a small untitled dialog placed at the top-left of the
 * window, 46 dp down. A tap stores the chosen item, passes it to the listener if one is set, and
 * closes the dialog. The listener can be set directly, or through registerListener, which accepts
 * any object and keeps it only if it implements onOptionMenuClick.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.OptionsMenuAdapter;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class OptionMenuDialog extends Dialog implements AdapterView.OnItemClickListener{

    private ListView listView;
    private ArrayList<OptionMenuItem> items;
    private final OptionMenu optionMenu;
    private onOptionMenuClick itemClickListener;
    private OptionMenuItem selectedPosition;
    private int y = 0;

    public interface onOptionMenuClick{
        public void onItemClicked(OptionMenuItem position);
    }

    public OptionMenuDialog(Context context, int marginX, int marginY, OptionMenu optionMenu){
        super(context);
        // Requested before any content is set; onStart later replaces the gravity and offsets set
        // here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        wmlp.x = 0;
        this.y = marginY;
        this.optionMenu = optionMenu;
    }

    /**
     * A failed cast is ignored, so any listener set earlier stays in place.
     */
    public void registerListener(Object obj) {
        try{
            itemClickListener = (onOptionMenuClick) obj;
        } catch (ClassCastException e){
        }
    }

    public OptionMenuDialog(Fragment fragment, int marginX, int marginY, OptionMenu optionMenu){
        this(fragment.getContext(), marginX, marginY, optionMenu);
    }

    public OptionMenu getOptionMenu(){
        return this.optionMenu;
    }

    @Override
    protected void onStart(){

        super.onStart();
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        // Replaces the bottom-right placement from the constructor; the 46 dp offset is converted
        // to pixels by Utils.dpToPx.
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        wmlp.x = 0;
        wmlp.y = Utils.dpToPx(46);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.option_menu_layout);

        findViews();
        // The adapter and onItemClick share this one list, so a row position indexes the same item
        // that is shown.
        this.items = optionMenu.getItems();

        listView.setAdapter(new OptionsMenuAdapter(this.getContext(), R.layout.options_menu_item, items));
        listView.setOnItemClickListener(this);

    }

    private void findViews(){
        listView = (ListView)findViewById(R.id.option_menu_listview);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Kept so getSelectedPosition can report the choice after the dialog has closed.
        selectedPosition = items.get(position);

        if(itemClickListener != null){
            itemClickListener.onItemClicked(items.get(position));
        }
        this.dismiss();
    }

    public void setOnOptionItemClickListener(OptionMenuDialog.onOptionMenuClick clickListener ){
        itemClickListener = clickListener;
    }

    public OptionMenuItem getSelectedPosition(){
        return selectedPosition;
    }

}
