/*
 * Shows invoices as RecyclerView rows with a fixed localized title and a line joining the
 * formatted date with the amount due and the currency, and passes row taps to the OnInvoiceClick
 * callback. The warning and button areas of the shared row layout are hidden on every bind. A null
 * list counts as zero rows.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Invoice;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.viewholders.InvoiceViewHolder;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceViewHolder> {

    private ArrayList<Invoice> invoices;
    private OnInvoiceClick clickListener;

    public InvoiceAdapter(ArrayList<Invoice> invoices) {
        this.invoices = invoices;
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_operation_item_layout, parent, false);
        InvoiceViewHolder holder = new InvoiceViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, final int position) {


        final Invoice invoice = invoices.get(position);
        Strings strings = Strings.getInstance();
        holder.titleTextView.setText(strings.getString("Invoices_Subtitle"));

        String currency = strings.getString("Currency");
        // For an amount of -12.5 the text becomes "12.5-" via setRtl, so the line reads "<date>:
        // ", then U+200D, "12.5- ", the currency and a final U+200D.
        String output = Utils.setInvoiceDate(invoice.getDateStr()) + ": \u200D" + setRtl(invoice.getAmount_due() + "") + " " + currency + "\u200D";
        holder.dateTextView.setText(output);
        // Both areas are hidden on every bind, because the shared row layout may show them for
        // other kinds of items.
        holder.warningLayout.setVisibility(View.GONE);
        holder.buttonLayout.setVisibility(View.GONE);

        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Looks up the invoice again by the position captured at bind time rather than
                    // using invoice, so the tap reports whatever sits at that index when it
                    // happens.
                    clickListener.invoiceClicked(invoices.get(position));
                }
            }
        });
    }


    /**
     * Moves a minus sign to the end. Every "-" is removed and one is appended, e.g. "-40.0"
     * becomes "40.0-", while text without "-" is returned unchanged.
     */
    private String setRtl(String text) {
        return text.contains("-") ? text.replace("-", "") + "-" : text;
    }

    @Override
    public int getItemCount() {
        return invoices != null ? invoices.size() : 0;
    }

    public void setOnInvoiceClick(OnInvoiceClick listener) {
        this.clickListener = listener;
    }

    public interface OnInvoiceClick {
        void invoiceClicked(Invoice invoice);
    }
}
