/*
 * Receives a result of any type on each call and can be asked to unsubscribe.
 */
package com.calvedex.android.utils;

public interface ResultListener {
    public <T> void onResult(T result);

    public void unsubscribe();
}
