/*
 * Holds the views of one remote-booking item and sizes its image according to the ShowType the
 * adapter passes in. The constructor first finds the image, title, main-title and subtitle views
 * by id. It then picks image dimensions, a scale type and padding per type. The same layout can
 * therefore serve search results, favorites, channels, episodes and guide channels.
 */
package il.net.sysazo.serviceapp.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.enums.ShowType;
import il.net.sysazo.serviceapp.utils.Utils;

public class RemoteBookingViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleTextView;
    public TextView mainTextView;
    public TextView mainTextView2;
    public TextView subtitleTextView;
    public ViewGroup mainTitleLayout;

    public RemoteBookingViewHolder(View itemView, ShowType showType) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        titleTextView = (TextView) itemView.findViewById(R.id.title_textview);
        mainTextView = (TextView) itemView.findViewById(R.id.main_title_textview);
        mainTextView2 = (TextView) itemView.findViewById(R.id.main_title2_textview);
        subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle_textview);
        mainTitleLayout = (ViewGroup) itemView.findViewById(R.id.main_title_layout);

        // Switching on a null showType throws NullPointerException. Types without a case here keep
        // the sizes and scale type that the XML sets.
        switch (showType) {
            case SEARCH_RESULT:
                // getDimension returns pixels as a float for the current density, and the cast
                // truncates, so 120.75 becomes 120. Only the width changes here, and the height
                // stays as the layout sets it.
                int img_width = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_search_resault_width);
                // This edits the existing LayoutParams object in place, so the image view must
                // already have params, as inflation with a parent gives it.
                imageView.getLayoutParams().width = img_width;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                break;
            case FAVORITE:
                int fav_img_width = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_recommandation_width);
                int fav_img_height = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_recommandation_height);
                imageView.getLayoutParams().width = fav_img_width;
                imageView.getLayoutParams().height = fav_img_height;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case CHANNEL:
                int chan_img_width = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_channel_width);
                int chan_img_height = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_channel_height);
                imageView.getLayoutParams().width = chan_img_width;
                imageView.getLayoutParams().height = chan_img_height;
                // Adds five dp of padding on every side, converted by Utils.dpToPx, which insets
                // the drawable inside the fixed channel box. This case sets no scale type, so the
                // XML one stays.
                imageView.setPadding(Utils.dpToPx(5),Utils.dpToPx(5),Utils.dpToPx(5),Utils.dpToPx(5));
                // A scale of 0.9 makes each glyph of the title ten percent narrower without
                // changing the text size.
                titleTextView.setTextScaleX(0.9f);
                break;
            case HORIZONTAL_EPISODE:
                // Reuses the chan_ variables declared under CHANNEL, since all cases share one
                // block scope. They are assigned here before they are read, so no value carries
                // over from that case.
                chan_img_width = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_chapter_width);
                chan_img_height = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_chapter_height);
                imageView.getLayoutParams().width = chan_img_width;
                imageView.getLayoutParams().height = chan_img_height;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            // Uses the same chapter dimensions as HORIZONTAL_EPISODE but keeps the scale type from
            // the XML.
            case GUIDE_CHANNEL:
                int img_guide_width = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_chapter_width);
                int img_guide_height = (int)itemView.getContext().getResources().getDimension(R.dimen.remote_booking_chapter_height);
                imageView.getLayoutParams().width = img_guide_width;
                imageView.getLayoutParams().height = img_guide_height;
                break;
        }
    }
}
