/*
 * Callback for a single action that takes no arguments.
 */
package com.calvedex.android.utils;

public interface Refreshable {

    void onAction();

}
