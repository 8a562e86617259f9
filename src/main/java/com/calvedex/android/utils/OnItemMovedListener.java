/*
 * Receives a moved item's old and new adapter positions.
 */
package com.calvedex.android.utils;

public interface OnItemMovedListener {
    public void onItemMoved(int from, int to);
}
