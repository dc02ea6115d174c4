/*
 * Gives every RecyclerView item side and bottom spacing, and top spacing only to the item at
 * position 0. With space 16, the first item gets 16 above it, and each later item is 16 below its
 * neighbour rather than 32.
 */
package il.net.sysazo.serviceapp.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LobbyItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LobbyItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = (space);
        } else {
            outRect.top = 0;
        }
    }

}
