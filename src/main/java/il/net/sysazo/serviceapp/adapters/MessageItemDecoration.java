/*
 * Paints a solid strip behind the gap that opens while the RecyclerView's item animator moves
 * rows. The colour drawable is built lazily on the first draw from the stored context's resources.
 * During a running animation, each draw finds the rows sliding down and up, takes the gap's top
 * and bottom from their translated edges, and fills that band across the full width.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;

public class MessageItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set by init so the drawable is built only once.
     */
    boolean initiated;
    private final Context context;

    Drawable background;

    private void init() {
        background = new ColorDrawable(context.getResources().getColor(R.color.popup_text_color));
        initiated = true;
    }

    public MessageItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (!initiated) {
            init();
        }

        // Outside an animation nothing is painted here beyond the superclass draw.
        if (parent.getItemAnimator().isRunning()) {

            int left = 0;
            int right = parent.getWidth();

            int top = 0;
            int bottom = 0;

            View lastViewComingDown = null;
            View firstViewComingUp = null;

            // this is a little bit hacky
            int childCount = parent.getLayoutManager().getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);

                // Scanned in layout-manager child order, so lastViewComingDown ends as the last
                // child with negative translation and firstViewComingUp as the first with positive
                // translation.
                if (child.getTranslationY() < 0) {
                    // view is coming down
                    lastViewComingDown = child;
                } else if (child.getTranslationY() > 0) {
                    // view is coming up

                    if (firstViewComingUp == null) {
                        firstViewComingUp = child;
                    }
                }
            }

            if (lastViewComingDown != null && firstViewComingUp != null) {
                // views are coming down AND going up to fill the void
                top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                // e.g. a down-moving view with bottom 300 and translation -100 gives top 200, and
                // an up-moving view with top 400 and translation 50 gives bottom 450, so 200 to
                // 450 is filled.
                bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
            } else if (lastViewComingDown != null) {
                // views are going down to fill the void
                top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                bottom = lastViewComingDown.getBottom();
            } else if (firstViewComingUp != null) {
                // views are coming up to fill the void
                top = firstViewComingUp.getTop();
                bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
            }


            // When neither kind of view is found, top and bottom stay 0 and the band is empty.
            background.setBounds(left, top, right, bottom);
            background.draw(c);

        }


        super.onDraw(c, parent, state);
    }


}
