/*
 * Receives raw camera frames with their size, and start and stop notices.
 */
package com.calvedex.android.utils;

public interface CameraCallback {
    public void onFrame(byte[] data, int width, int height);

    public void onStart();

    public void onStop();
}
