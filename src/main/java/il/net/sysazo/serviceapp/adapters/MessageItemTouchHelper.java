/*
 * Subclass of ItemTouchHelper whose overrides each pass their arguments straight to the superclass
 * and add no behaviour. Swipe, drag, item offsets and drawing therefore all come from the base
 * class and from the Callback given to the constructor.
 */
package il.net.sysazo.serviceapp.adapters;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MessageItemTouchHelper extends ItemTouchHelper {

    /**
     * Any ItemTouchHelper.Callback can be passed here, for example MessageSimpleCallback from this
     * package, which decides the allowed directions and what a completed swipe does.
     */
    public MessageItemTouchHelper(Callback callback) {
        super(callback);
    }

    /**
     * The helper only starts receiving touches once attached; passing null detaches it from the
     * RecyclerView it was attached to before.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public void startSwipe(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.startSwipe(viewHolder);
    }

    @Override
    public void startDrag(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.startDrag(viewHolder);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        super.onChildViewDetachedFromWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        super.onChildViewAttachedToWindow(view);
    }

    /**
     * onDraw and onDrawOver are the item decoration hooks the base class uses to paint the moving
     * row, so dropping either super call would stop the swipe from being drawn.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }


    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
    }


}
