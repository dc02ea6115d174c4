/*
 * Swipe callback for a RecyclerView whose adapter must be a SwipeAdapter, since both getSwipeDirs
 * and onSwiped cast to it. Dragging is refused, and swiping is allowed only to the right, and only
 * while the row is not pending delete, not pending removal with undo on, and the adapter is not in
 * delete mode. A finished swipe marks the row for pending removal and asks the adapter to rebind
 * it. While a row moves, onChildDraw paints a coloured strip behind it, building its drawables on
 * the first draw.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;

public class MessageSimpleCallback extends ItemTouchHelper.SimpleCallback {
    private final RecyclerView mRecyclerView;
    /**
     * Drawing resources are built once by init on the first onChildDraw; initiated stays false
     * until then.
     */
    Drawable background;
    Drawable xMark;
    int xMarkMargin;
    boolean initiated;

    public MessageSimpleCallback(int dragDirs, int swipeDirs, RecyclerView mRecyclerView) {
        super(dragDirs, swipeDirs);
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * The colour comes from the context argument, while the icon and margin come from the
     * RecyclerView's own context. SRC_ATOP keeps the icon's alpha shape but paints it white.
     */
    private void init(Context context) {
        background = new ColorDrawable(context.getResources().getColor(R.color.popup_background_color));
        xMark = ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.delete);
        xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        xMarkMargin = (int) mRecyclerView.getContext().getResources().getDimension(R.dimen.ic_clear_margin);
        initiated = true;
    }

    // not important, we don't want drag & drop
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition returns -1 when the holder is not bound to a position, for example
        // during a removal animation. In that case RIGHT is returned without touching the adapter.
        int position = viewHolder.getAdapterPosition();
        int res = ItemTouchHelper.RIGHT;
        if (position != -1) {
            SwipeAdapter swipeAdapter = (SwipeAdapter) recyclerView.getAdapter();
            if (swipeAdapter.getItem(position).isPendingDelete()) {
                // Returning 0 disables swiping for this row in every direction.
                res = 0;
            } else if (swipeAdapter.isUndoOn() && swipeAdapter.isPendingRemoval(position)) {
                res = 0;
            } else if (swipeAdapter.isDeleteMode()) {
                res = 0;
            }
        }
        return res;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int pos = viewHolder.getAdapterPosition();
        SwipeAdapter swipeAdapter = (SwipeAdapter) mRecyclerView.getAdapter();
        // Marking the row and then calling notifyItemChanged rebinds it, so the adapter can draw
        // it in its new state instead of leaving it swiped off screen.
        swipeAdapter.pendingRemoval(pos);
        swipeAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;
        // Unbound rows are neither painted nor passed to super.
        if (viewHolder.getAdapterPosition() == -1) {
            return;
        }
        if (!initiated) {
            init(recyclerView.getContext());
        }

        // The strip runs from the row's left edge to left + dX. For example, left 0 and dX 120
        // give a strip from 0 to 120, which fills the area uncovered by a rightward swipe. With dX
        // 0 the strip has no width.
        background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());
        background.draw(c);

        // super translates the item view by dX after the strip is drawn, so the row slides over
        // the background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
