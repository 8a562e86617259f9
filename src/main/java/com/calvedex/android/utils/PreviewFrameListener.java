/*
 * Receives a preview frame's raw bytes and its width and height.
 */
package com.calvedex.android.utils;

public interface PreviewFrameListener {

    public void onFrame(byte[] data, int width, int height);
}
