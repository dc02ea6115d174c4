/*
 * Base RecyclerView adapter for a list of Swipeable items. A swipe puts a row into a timed
 * pending-delete state that the user can undo by tapping it, and a delete mode shows a checkbox on
 * every row. The backing list, the pending list and the map of delayed removal Runnables are
 * shared state. pendingRemoval flags the item and posts a Runnable on a Handler created on the
 * constructing thread's looper, which calls removeItem after the timeout; tapping the undo layout
 * reverses all three. Taps, long clicks, checkbox toggles, swipes and deletions go to the listener
 * set through setOnClickListener, which must be set before rows are touched or swiped.
 */
package il.net.sysazo.serviceapp.adapters;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Swipeable;
import il.net.sysazo.serviceapp.viewholders.SwipeableViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, indexed directly by adapter positions; the list constructor stores the
     * caller's reference, so both sides see the same list.
     */
    List<Swipeable> items;
    /**
     * Items that were swiped but not yet removed; an item leaves this list when the swipe is
     * undone or the item is removed.
     */
    List<Swipeable> itemsPendingRemoval;
    int lastInsertedIndex;
    private static final int PENDING_REMOVAL_TIMEOUT = 5000; // 5sec
    /**
     * X coordinate of the last ACTION_DOWN, shared by every row's touch listener, so only one
     * press is tracked at a time.
     */
    private float x;
    /**
     * Set when the current press was reported as a long click, so its release is not a tap.
     */
    private boolean longClicked;
    private Handler handler = new Handler();
    /**
     * Maps each pending item to its delayed removal Runnable, so undo can cancel exactly that
     * callback.
     */
    HashMap<Swipeable, Runnable> pendingRunnables = new HashMap<>();
    protected boolean deleteMode = false;
    boolean undoOn;
    protected onItemClick messageListener;

    /**
     * Leaves items and itemsPendingRemoval null, so a subclass must set them before getItemCount
     * or binding runs.
     */
    public SwipeAdapter() {
    }

    public SwipeAdapter(ArrayList items) {
        this.items = items;
        itemsPendingRemoval = new ArrayList<>();
        lastInsertedIndex = items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SwipeableViewHolder viewHolder = (SwipeableViewHolder) holder;
        // The item is captured as final so the listeners act on this object rather than on a
        // position that shifts after removals.
        final Swipeable item = items.get(position);
        if (item.isDelete()) {
            viewHolder.deleteModeLayout.setVisibility(View.VISIBLE);
            viewHolder.showLayout.setVisibility(View.GONE);
            viewHolder.deleteModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo looks the position up again by identity because the list may have
                    // changed since binding. It also clears the global delete mode, and cancelling
                    // the Runnable keeps removeItem from firing for this item.
                    changeToMessageMode(items.indexOf(item));
                    itemsPendingRemoval.remove(item);
                    item.setIsDelete(false);
                    item.setIsPending(false);
                    Runnable pendingRemovalRunnable = pendingRunnables.get(item);
                    handler.removeCallbacks(pendingRemovalRunnable);
                }
            });
        } else {
            viewHolder.deleteModeLayout.setVisibility(View.GONE);
            viewHolder.showLayout.setVisibility(View.VISIBLE);
            // Both visibility and image are set on every bind because recycled holders keep the
            // state of their last item.
            viewHolder.deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            viewHolder.deleteButton.setImageResource(item.isChoosen() ? R.drawable.check_box_on : R.drawable.check_box_off);
        }
        viewHolder.showLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        longClicked = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        //checking that user no try to swipe
                        if (!longClicked && Math.abs(x - event.getX()) < 30) {
                            messageListener.itemClick(item);
                        }
                        break;
                }
                return false;
            }
        });
        viewHolder.showLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Marks the press so the following ACTION_UP is not also reported as a tap.
                longClicked = true;
                messageListener.longClick(item);
                return false;
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the chosen flag and redraws only this checkbox, without notifying the
                // adapter.
                item.setIsChoosen(!item.isChoosen());
                viewHolder.deleteButton.setImageResource(item.isChoosen() ? R.drawable.check_box_on : R.drawable.check_box_off);
                messageListener.itemChoosed(item, item.isChoosen());
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isUndoOn() {
        return undoOn;
    }

    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    /**
     * The listener hears userSwipe at once and itemDelete only after the item has been removed,
     * PENDING_REMOVAL_TIMEOUT (5000 ms) later, unless undo cancels it first.
     */
    public void pendingRemoval(int position) {
        final Swipeable item = items.get(position);
        itemsPendingRemoval.add(item);
        item.setIsDelete(true);
        notifyItemChanged(position);
        Runnable pendingRemovalRunnable = new Runnable() {
            @Override
            public void run() {
                removeItem(item);
                messageListener.itemDelete(item);
            }
        };
        handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
        pendingRunnables.put(item, pendingRemovalRunnable);
        messageListener.userSwipe(item);
    }

    public void removeItem(Swipeable item) {
        item.setIsPending(false);
        // Finds the position by identity; remove also drops the item from the pending list.
        remove(items.indexOf(item));
        messageListener.itemRemoved();
    }

    /**
     * Removes from the backing list without notifying the adapter, so the caller must refresh the
     * RecyclerView.
     */
    public void removeAllPendingEpisodes(ArrayList<Swipeable> pendingEpisodes) {
        for (Swipeable swipeable : pendingEpisodes) {
            items.remove(swipeable);
        }
    }

    public void remove(int position) {
        try {
            Swipeable item = items.get(position);
            // The pending entry is cleared first, then only the single position is removed and
            // notified so RecyclerView can animate it.
            if (itemsPendingRemoval.contains(item)) {
                itemsPendingRemoval.remove(item);
            }
            if (items.contains(item)) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
    }

    public boolean isPendingRemoval(int position) {
        Swipeable item = items.get(position);
        return itemsPendingRemoval.contains(item);
    }

    /**
     * Turns on delete mode, then starts the timed removal, which rebinds the row again as the undo
     * layout.
     */
    public void changeToDeleteMode(int position) {
        deleteMode = true;
        notifyItemChanged(position);
        pendingRemoval(position);
    }

    private void changeToMessageMode(int position) {
        deleteMode = false;
        notifyItemChanged(position);
    }

    public Swipeable getItem(int position) {
        return items.get(position);
    }

    public void setOnClickListener(onItemClick listener) {
        this.messageListener = listener;
    }

    /**
     * Leaving delete mode clears every chosen flag. A full refresh is needed because checkbox
     * visibility depends on this global flag for all rows.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        if (!deleteMode && items != null) {
            for (Swipeable s : items) {
                s.setIsChoosen(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public interface onItemClick {
        void itemClick(Swipeable episode);

        void itemChoosed(Swipeable episode, boolean choosen);

        void longClick(Swipeable episode);

        void itemDelete(Swipeable episode);

        void userSwipe(Swipeable episode);

        void itemRemoved();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Swipeable> getItems() {
        return items;
    }
}
