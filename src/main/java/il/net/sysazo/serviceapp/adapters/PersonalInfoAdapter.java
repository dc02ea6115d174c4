/*
 * ArrayAdapter that shows PersonalInfoSlot rows through PersonalInfoView. The adapter sets itself
 * as each row's click handler and forwards the row's four callbacks (two buttons, the row itself
 * and a banner) to the single onItemClick listener set with onItemClickListener. Each relay calls
 * that listener without a null check, so it must be set before any click arrives.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.models.PersonalInfoSlot;
import il.net.sysazo.serviceapp.views.items.PersonalInfoView;

import java.util.ArrayList;

public class PersonalInfoAdapter extends ArrayAdapter<PersonalInfoSlot> implements PersonalInfoView.onOperationClick {

    private final ArrayList<PersonalInfoSlot> personalInfoSlotList;

    /**
     * Set only through onItemClickListener. It stays null until then.
     */
    private onItemClick clickListener;

    public PersonalInfoAdapter(Context context, int resourceView, ArrayList<PersonalInfoSlot> objectArrayList) {
        super(context, resourceView, objectArrayList);
        personalInfoSlotList = objectArrayList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PersonalInfoView messageItemView;
        if (view == null) {
            // creating the view
            messageItemView = (PersonalInfoView) LayoutInflater.from(parent.getContext()).inflate(R.layout.common_operation_item_layout, parent, false);
        } else {
            messageItemView = (PersonalInfoView) view;
        }
        messageItemView.updateFields(personalInfoSlotList.get(position));
        // The handler is set on every bind because the row views are recycled.
        messageItemView.setOnButtonClick(this);
        return messageItemView;
    }

    @Override
    public void buttonClicked(PersonalInfoSlot personalInfoSlot) {
        clickListener.onItemButtonClick(personalInfoSlot);
    }

    @Override
    public void button2Clicked(PersonalInfoSlot personalInfoSlot) {
        clickListener.onItemButton2Click(personalInfoSlot);

    }

    @Override
    public void operationClicked(PersonalInfoSlot personalInfoSlot) {
        // A click on the row as a whole maps to onItemClick, while the two button clicks map to
        // onItemButtonClick and onItemButton2Click.
        clickListener.onItemClick(personalInfoSlot);
    }

    @Override
    public void bannerClicked(Advertise advertise) {
        clickListener.onBannerClicked(advertise);
    }

    public void onItemClickListener(onItemClick clickListener) {
        this.clickListener = clickListener;
    }

    public interface onItemClick {
        void onItemClick(PersonalInfoSlot personalInfoSlot);

        void onItemButtonClick(PersonalInfoSlot personalInfoSlot);

        void onItemButton2Click(PersonalInfoSlot personalInfoSlot);

        void onBannerClicked(Advertise advertise);
    }
}
