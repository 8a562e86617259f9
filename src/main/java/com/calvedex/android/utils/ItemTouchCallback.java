/*
 * Forwards drag moves in a RecyclerView to an OnItemMovedListener as from and to adapter
 * positions; long-press drag is off, so a drag must be started explicitly.
 */
package com.calvedex.android.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;

public class ItemTouchCallback extends android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback {

    private OnItemMovedListener listener;

    public ItemTouchCallback(OnItemMovedListener listener) {
        // vertical drag only, no swipe
        super(3, 0);
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted.
        return true;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int direction) {}
}
