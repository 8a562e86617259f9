/*
 * Receives raw camera frames with their size and a start notice.
 */
package com.calvedex.android.utils;

public interface CameraListener {

    public void onFrame(byte[] data, int width, int height);

    public void onStart();
}
