/*
 * Holds the views of one invoice row, including a details area, a warning strip and a button area.
 * The constructor looks every view up once and sets the starting visibility, with the content
 * shown and the progress bar hidden.
 */
package il.net.sysazo.serviceapp.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;

public class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView dateTextView;
    public TextView titleTextView;
    public TextView warningTextView;
    public TextView buttonTextView;
    public ImageView buttonImageView;
    public LinearLayout buttonLayout;
    public RelativeLayout detailsLayout;
    public LinearLayout warningLayout;
    public LinearLayout mainLayout;
    /**
     * Private and never reassigned, so only this constructor can touch the progress bar; outside
     * code cannot show it through the holder.
     */
    private ProgressBar progressBar;

    public InvoiceViewHolder(View itemView) {
        super(itemView);
        dateTextView = (TextView)itemView.findViewById(R.id.date_textview);
        titleTextView = (TextView)itemView.findViewById(R.id.title_textview);
        warningTextView = (TextView)itemView.findViewById(R.id.warning_textview);
        buttonTextView = (TextView)itemView.findViewById(R.id.button_textview);
        buttonImageView = (ImageView)itemView.findViewById(R.id.button_image);
        warningLayout = (LinearLayout)itemView.findViewById(R.id.warning_layout);
        buttonLayout = (LinearLayout)itemView.findViewById(R.id.button_layout);
        mainLayout = (LinearLayout)itemView.findViewById(R.id.main_layout);
        detailsLayout = (RelativeLayout)itemView.findViewById(R.id.details_layout);
        progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
        // This runs once, when the holder is created, not on each bind, so any visibility that
        // binding code later sets on mainLayout stays when RecyclerView reuses the holder for
        // another row.
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
