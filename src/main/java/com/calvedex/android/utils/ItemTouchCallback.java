package com.calvedex.android.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fx;

/**
 * Supports drag reordering only and reports each move to the listener.
 */
public class ItemTouchCallback extends android.support.v7.widget.a.m {

    private OnItemMovedListener listener;

    public ItemTouchCallback(OnItemMovedListener listener) {
        // vertical drag only, no swipe
        super(3, 0);
        this.listener = listener;
    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * Reports adapter positions and always accepts the move; the listener must update the data to
     * match.
     */
    @Override
    public boolean b(RecyclerView recyclerView, fx source, fx target) {
        listener.onItemMoved(source.e(), target.e());
        return true;
    }

    @Override
    public void a(fx viewHolder, int direction) {}
}
