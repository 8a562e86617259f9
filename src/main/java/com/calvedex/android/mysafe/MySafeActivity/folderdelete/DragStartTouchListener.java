/*
 * Starts a drag of its row through the edit listener as soon as a touch goes down on the sort
 * handle.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class DragStartTouchListener implements View.OnTouchListener {
    final FolderEditViewHolder holder;
    final FolderEditAdapter adapter;

    DragStartTouchListener(FolderEditViewHolder holder, FolderEditAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the down event is consumed; returning false for every other action leaves it to the
        // view's normal handling.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            holder.adapter.listener.startDrag(holder);
            return true;
        }

        return false;
    }
}
