/*
 * Receives a single value of type T.
 */
package com.calvedex.android.utils;

public interface ValueCallback<T> {
    public void onResult(T val);
}
