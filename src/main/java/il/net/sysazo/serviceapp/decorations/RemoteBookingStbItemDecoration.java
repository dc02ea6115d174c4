/*
 * Pads every item by space on the left, right and bottom, and by half of space on top. With space
 * 20, the top is 10 and neighbours sit 30 apart. Integer division makes space 5 give a top of 2.
 */
package il.net.sysazo.serviceapp.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RemoteBookingStbItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public RemoteBookingStbItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        outRect.top=space/2;
    }


}
