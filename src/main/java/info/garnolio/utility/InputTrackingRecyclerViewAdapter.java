/*
 * Base adapter that lets a RecyclerView be driven by a D-pad or remote. It tracks one selected
 * position, moves it with the up and down keys, and turns OK presses on the selected row into
 * clicks or long clicks. onAttachedToRecyclerView stores the RecyclerView and installs the key
 * listener, so the key handling works only after the adapter is attached. A move calls
 * notifyItemChanged on both the old and the new position, which lets subclass binding redraw the
 * selection.
 */
package info.garnolio.utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

public abstract class InputTrackingRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Starts at 0. setSelectedItem neither checks the range nor notifies, so callers must redraw
     * rows themselves.
     */
    private int mSelectedItem = 0;

    // Set when a long OK long-clicked the selected row, so that the key's release does not click it too.
    private boolean mLongPressed;

    private RecyclerView mRecyclerView;

    private Context mContext;

    public InputTrackingRecyclerViewAdapter(final Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // handle OK button
                    if (isConfirmButton(event)) {
                        // The first press of OK starts tracking; the repeat that carries
                        // FLAG_LONG_PRESS long-clicks the selected row and sets the flag.
                        if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
                            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mSelectedItem);
                            // The holder is null when the selected row is not laid out, for
                            // example after scrolling away, and then no long click happens.
                            if (holder != null)
                                holder.itemView.performLongClick();
                            mLongPressed = true;
                        } else {
                            event.startTracking();
                        }
                        // Every OK down is consumed, so the key never reaches the RecyclerView's
                        // default handling.
                        return true;
                        // handle DPAD
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // At the list's end the move returns false and the key event is left
                        // unconsumed.
                        return tryMoveSelection(layoutManager, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return tryMoveSelection(layoutManager, -1);
                    }

                    // handle OK button
                } else if (event.getAction() == KeyEvent.ACTION_UP && isConfirmButton(event)) {
                    // On release the row is clicked only if no long click fired during this press.
                    final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mSelectedItem);
                    if (!mLongPressed && holder != null) {
                        holder.itemView.performClick();
                    }
                    // Cleared on every release so the next short press clicks normally.
                    mLongPressed = false;
                    return true;
                }
                // Other keys and other actions go unhandled.
                return false;
            }
        });
    }

    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        // For example, with the selection at 4 and 5 items, down tries 5, which fails the bound
        // check, so the method returns false.
        int tryFocusItem = mSelectedItem + direction;

        // If still within valid bounds, move the selection, notify to redraw, and scroll
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            // The old row is notified before the index changes so that both rows get rebound, one
            // losing and one gaining the selection.
            notifyItemChanged(mSelectedItem);
            mSelectedItem = tryFocusItem;
            notifyItemChanged(mSelectedItem);
            mRecyclerView.smoothScrollToPosition(mSelectedItem);
            return true;
        }

        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    /**
     * Redeclared abstract so every subclass must supply its own binding.
     */
    @Override
    public abstract void onBindViewHolder(final VH holder, final int position);


    /**
     * Treats D-pad center, Enter and gamepad A alike as the confirm key.
     */
    public static boolean isConfirmButton(final KeyEvent event) {
        final int keyCode = event.getKeyCode();
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_BUTTON_A;
    }
}
