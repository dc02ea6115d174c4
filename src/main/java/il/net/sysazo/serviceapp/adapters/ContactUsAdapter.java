/*
 * Binds contact channels into RecyclerView rows that show a title and an icon loaded from a URL. A
 * tap on a row tags the view with its channel and hands it to a FanMenuManager built with the
 * fragment's click callback. SMS and dial channels are dimmed and disabled when
 * DeviceUtils.canDial says the device cannot reach their path parameter.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.FanMenuManager;
import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.ContactChannel;
import il.net.sysazo.serviceapp.utils.DeviceUtils;
import il.net.sysazo.serviceapp.views.AppImageView;

import java.util.ArrayList;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.ContactUsViewHolder> {

    private final ArrayList<ContactChannel> items;
    private onItemClick clickListener;

    /**
     * The fragment is used only as a callback: if it does not implement onItemClick the
     * ClassCastException is swallowed, and clickListener stays null when passed to FanMenuManager.
     */
    public ContactUsAdapter(Fragment context, ArrayList<ContactChannel> items) {
        this.items = items;
        try {
            clickListener = ((onItemClick) context);
        } catch (ClassCastException e) {
        }
    }

    @Override
    public ContactUsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.contact_us_item_layout, viewGroup, false);
        // The row's minimum height is a third of the parent's measured height, so three rows fill
        // the list; an unmeasured parent reports 0, which sets no minimum.
        int height = viewGroup.getMeasuredHeight();
        v.setMinimumHeight(height / 3);
        ContactUsViewHolder pvh = new ContactUsViewHolder(v);
        return pvh;
    }


    @Override
    public void onBindViewHolder(final ContactUsViewHolder viewHolder, final int i) {
        final ContactChannel currChannel = items.get(i);
        viewHolder.titleTextView.setText(currChannel.getTitle());
        String url = currChannel.getIcon();

        viewHolder.iconImageView.setImageUrl(url);

        // A new FanMenuManager is made on every bind and captured by this row's click listener.
        final FanMenuManager fanMenuManager = new FanMenuManager(clickListener);
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel at the bound position is stored on the view's tag just before the
                // view is passed on, so the tag always matches the row that was tapped.
                view.setTag(items.get(i));

                fanMenuManager.onClick(view);
            }
        });

        final String currUrl = currChannel.getUrl();

        // Alpha and enabled are reset on every bind because holders are recycled, and a row dimmed
        // for an earlier channel would otherwise stay dimmed.
        viewHolder.mainLayout.setAlpha(1f);
        viewHolder.mainLayout.setEnabled(true);
        if ((currUrl.equals("hotapp://Sms") || currUrl.equals("hotapp://Dial"))) {
            if (DeviceUtils.canDial(viewHolder.itemView.getContext(), currChannel.getPathParam()) == false) {
                viewHolder.mainLayout.setAlpha(0.5f);
                viewHolder.mainLayout.setClickable(false);
                viewHolder.mainLayout.setEnabled(false);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ContactUsViewHolder extends RecyclerView.ViewHolder {

        private final AppImageView iconImageView;
        private final TextView titleTextView;
        private final LinearLayout mainLayout;

        public ContactUsViewHolder(View itemView) {
            super(itemView);
            iconImageView = (AppImageView) itemView.findViewById(R.id.icon_imageview);
            titleTextView = (TextView) itemView.findViewById(R.id.item_title);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);

        }
    }

    /**
     * Implemented by the fragment that creates the adapter to receive the tapped channel.
     */
    public interface onItemClick {
        void itemClick(ContactChannel contactChannel);
    }
}
