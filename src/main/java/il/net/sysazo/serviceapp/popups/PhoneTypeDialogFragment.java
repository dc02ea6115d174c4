/*
 * Presents a titled list of phone types in a dialog fragment that cannot be cancelled and is 95%
 * of the activity's screen width wide. newInstance packs the title and the list into the fragment
 * arguments, which are kept when the fragment is recreated. onCreateView reads the list back and
 * shows each type's name as a row. Tapping a row passes the matching PhoneType to the listener
 * without closing the dialog. The close image calls the listener's closeButtonClicked and then
 * dismisses.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.PhoneType;

import java.util.ArrayList;

public class PhoneTypeDialogFragment extends DialogFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener{

    private View view;
    private static final String TITLE = "title",
                                ITEMS = "items";
    private ArrayList<PhoneType> items;
    private ListView itemsListView;
    private onItemSelected listener;
    private ImageView closeImageView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested on the window before the fragment's content view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public interface onItemSelected{
        void itemSelected(PhoneType phoneType);
        void closeButtonClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Turns off back and outside-touch cancelling for the fragment's dialog; closing goes
        // through the close image.
        setCancelable(false);
        // getDialog returns null when the fragment is not shown as a dialog, and sizing is skipped
        // in that case.
        if(dialog != null){

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getActivity().getWindow().getAttributes( ));
            WindowManager wm = getActivity().getWindowManager();

            wm.getDefaultDisplay().getMetrics(metrics);
            // For example, a display 1080 pixels wide gives a dialog 1026 pixels wide; the height
            // wraps the content.
            int width = (int) (metrics.widthPixels * 0.95);

            dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        }
    }

    public static PhoneTypeDialogFragment newInstance(final String title, final ArrayList<PhoneType> items) {
        PhoneTypeDialogFragment f = new PhoneTypeDialogFragment();
        Bundle b = new Bundle();
        b.putString(TITLE, title);
        // Stored as Serializable so the ArrayList can travel in the Bundle; its PhoneType elements
        // must be serializable too for the arguments to be saved.
        b.putSerializable(ITEMS, items);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.phone_type_layout, container, false);
        findViews(view);
        setTheListView();
        return view;
    }

    private void setTheListView(){
        items = (ArrayList<PhoneType>) getArguments().getSerializable(ITEMS);

        ArrayList<String> names = new ArrayList<>();
        // The names are added in the same order as items, so a row position maps straight back to
        // its PhoneType in onItemClick.
        for(PhoneType phoneType : items){
            String name = phoneType.getName();
            names.add(name);
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.popup_item_layout, names);
        itemsListView.setAdapter(arrayAdapter);
        itemsListView.setOnItemClickListener(this);
    }

    private void findViews(View view){
        itemsListView = (ListView)view.findViewById(R.id.items_listview);
        closeImageView = (ImageView)view.findViewById(R.id.close_imagebutton);
        closeImageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.close_imagebutton:
                listener.closeButtonClicked();
                dismiss();
                break;
        }
    }

    public void setOnItemClickListener(onItemSelected aListiner){
        this.listener = aListiner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(listener != null){
            // The dialog stays open after a pick; closing it is left to the listener.
            listener.itemSelected(items.get(position));
        }
    }
}
