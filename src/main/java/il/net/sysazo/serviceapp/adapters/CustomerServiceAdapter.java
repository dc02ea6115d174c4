/*
 * Binds call centers into expandable RecyclerView rows. Most rows show one center's name, opening
 * hours and a phone view per number, taken from its PERSONAL_USER customer-center entry. The row
 * at position 2 instead shows a business block made from the second customer-center entry of
 * centers 0 and 1. Tapping a header expands or collapses the row with an animation and tells the
 * optional listener when a row opens. Phone views are inflated on each bind, so containers are
 * emptied first to avoid duplicates.
 */
package il.net.sysazo.serviceapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.animations.Animation;
import il.net.sysazo.serviceapp.models.CallCenter;
import il.net.sysazo.serviceapp.models.CallCenterPhone;
import il.net.sysazo.serviceapp.models.CustomerCenter;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.items.ServiceCenterPhoneView;

import java.util.ArrayList;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.CustomerServicesViewHolder> {
    private final ArrayList<CallCenter> centers;
    private final Activity activity;
    /**
     * Optional; header taps check it for null before using it.
     */
    private onHeaderClicked listener;


    public CustomerServiceAdapter(Activity activity, ArrayList<CallCenter> centers) {
        this.centers = centers;
        this.activity = activity;
    }


    @Override
    public CustomerServicesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.service_center_item_layout, viewGroup, false);
        CustomerServicesViewHolder pvh = new CustomerServicesViewHolder(v);

        // The opening-hours label is the same for every row, so it is set once when the holder is
        // created instead of on each bind.
        setTheStrings(pvh);

        return pvh;
    }

    private void setTheStrings(CustomerServicesViewHolder holder) {
        // The label is looked up by key through the Strings singleton, using the context of a view
        // in the row.
        String text = Strings.getInstance(holder.expandImageView.getContext()).getString("Servicecenters_CustomerService_OpenHour_Title");
        holder.openHourTitleTextView.setText(text);
    }

    @Override
    public void onBindViewHolder(final CustomerServicesViewHolder holder, final int position) {

        // the third item shows the business centers of the first two call centers
        if (position == 2) {
            // Binding position 2 means the list has at least three centers, so indexes 0 and 1
            // always exist here.
            CallCenter callCenter = centers.get(0);
            CallCenter callCenterB = centers.get(1);

            holder.customerCenterLayout.setVisibility(View.GONE);
            holder.businessCenterLayout.setVisibility(View.VISIBLE);
            // Both phone containers are emptied because a recycled holder may still hold phone
            // views from an earlier bind; without this, numbers would pile up.
            holder.customerPhoneLayout.removeAllViews();
            holder.businessPhoneLayout.removeAllViews();
            //add the data
            ArrayList<CustomerCenter> customerCenters = callCenter.getCustomerCenters();
            // Uses the second customer-center entry, index 1; when a center has fewer than two
            // entries its hours and phones are skipped.
            if (customerCenters != null && customerCenters.size() > 1) {
                CustomerCenter customerCenter = customerCenters.get(1);
                final String customCenterOpeningHours = customerCenter.getOpenHours();
                holder.customOpeningTextView.setText(customCenterOpeningHours);
                for (final CallCenterPhone phone : customerCenters.get(1).getPhones()) {

                    ServiceCenterPhoneView phoneView = (ServiceCenterPhoneView) View.inflate(holder.itemView.getContext(),
                            R.layout.service_center_phone_item_layout, null);
                    // The third argument is true for phones in the business block and false for
                    // phones in ordinary rows.
                    phoneView.updateFields(activity, phone, true);
                    holder.customerPhoneLayout.addView(phoneView);
                }

            }

            customerCenters = callCenterB.getCustomerCenters();
            if (customerCenters != null && customerCenters.size() > 1) {

                CustomerCenter customerCenter = customerCenters.get(1);

                holder.supportOpeningTextView.setText(customerCenter.getOpenHours());
                for (final CallCenterPhone phone : customerCenters.get(1).getPhones()) {

                    ServiceCenterPhoneView phoneView = (ServiceCenterPhoneView)View.inflate(holder.itemView.getContext(),
                            R.layout.service_center_phone_item_layout, null);
                    phoneView.updateFields(activity, phone, true);
                    holder.businessPhoneLayout.addView(phoneView);
                }

            }

        } else {

            holder.customerCenterLayout.setVisibility(View.VISIBLE);
            holder.businessCenterLayout.setVisibility(View.GONE);
            // Only this branch's phone container needs emptying, since the business block is
            // hidden here.
            holder.phonesLayout.removeAllViews();

            CallCenter serviceCenter = centers.get(position);

            holder.titleTextView.setText(serviceCenter.getCenterName());

            // A center with an empty customer-center list gets a title but no hours or phones.
            if (serviceCenter.getCustomerCenters().size() > 0) {
                // The entry is chosen by the CustomerCenter.PERSONAL_USER index rather than by
                // position in the list.
                final CustomerCenter customerCenter = serviceCenter.getCustomerCenters().get(CustomerCenter.PERSONAL_USER);

                final String openingHours = customerCenter.getOpenHours();
                holder.openHoursTextView.setText(openingHours);
                for (final CallCenterPhone phone : customerCenter.getPhones()) {

                    ServiceCenterPhoneView phoneView = (ServiceCenterPhoneView) View.inflate(holder.itemView.getContext(),
                            R.layout.service_center_phone_item_layout, null);
                    phoneView.updateFields(activity, phone, false);
                    holder.phonesLayout.addView(phoneView);

                }

            }
        }

        // Runs for every row, so the row at position 2 also shows the name of its own center in
        // the header, above the business block built from centers 0 and 1.
        holder.titleTextView.setText(centers.get(position).getCenterName());

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current visibility decides the direction. An open row is never reported to
                // the listener when it closes; only opening is reported, before the expand
                // animation starts.
                if (holder.expandLayout.getVisibility() == View.GONE) {
                    if (listener != null) {
                        listener.itemOpened(position);
                    }
                    Animation.expand(holder.expandLayout);
                    holder.expandImageView.setImageResource(R.drawable.minus);
                } else {
                    Animation.collapse(holder.expandLayout);
                    holder.expandImageView.setImageResource(R.drawable.plus);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }

    /**
     * Static so it holds no reference to the adapter; it only caches the row's views.
     */
    public static class CustomerServicesViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout phonesLayout;
        private final RelativeLayout headerLayout;
        private final LinearLayout expandLayout;
        private final LinearLayout businessCenterLayout;
        private final LinearLayout customerCenterLayout;
        private final TextView titleTextView;
        private final TextView openHourTitleTextView;
        private final TextView customerTitleTextView;
        private final TextView supportTitleTextView;
        private final TextView customOpeningTextView;
        private final TextView supportOpeningTextView;
        private final ImageView expandImageView;
        private final TextView openHoursTextView;
        private final LinearLayout businessPhoneLayout;
        private final LinearLayout customerPhoneLayout;

        public CustomerServicesViewHolder(View itemView) {
            super(itemView);
            phonesLayout = (LinearLayout) itemView.findViewById(R.id.phones_container);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.header_layout);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.expand_layout);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textview);
            expandImageView = (ImageView) itemView.findViewById(R.id.expand_imageview);
            openHourTitleTextView = (TextView) itemView.findViewById(R.id.open_hour_title);
            openHoursTextView = (TextView) itemView.findViewById(R.id.hours_textview);
            businessCenterLayout = (LinearLayout) itemView.findViewById(R.id.business_center_layout);
            customerCenterLayout = (LinearLayout) itemView.findViewById(R.id.customer_service_layout);
            customerTitleTextView = (TextView) itemView.findViewById(R.id.custom_title_textview);
            customOpeningTextView = (TextView) itemView.findViewById(R.id.customer_opening_textview);
            supportTitleTextView = (TextView) itemView.findViewById(R.id.support_title_textview);
            supportOpeningTextView = (TextView) itemView.findViewById(R.id.support_opening_textview);
            customerPhoneLayout = (LinearLayout) itemView.findViewById(R.id.customers_phone_layout);
            businessPhoneLayout = (LinearLayout) itemView.findViewById(R.id.business_phone_layout);


        }
    }


    /**
     * Registers the listener that is told the position of a row each time it opens.
     */
    public void setOnHeaderClick(onHeaderClicked listener) {
        this.listener = listener;
    }

    public interface onHeaderClicked {
        void itemOpened(int position);
    }
}
