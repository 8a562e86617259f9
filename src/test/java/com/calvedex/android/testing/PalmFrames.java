package com.calvedex.android.testing;

import java.util.Random;

/**
 * NV21 preview frames for the tests: a palm is a skin-coloured frame whose luma carries a texture
 * of 16x16-pixel blocks drawn from its seed (the same seed is the same palm); an empty frame is a
 * dark, grey scene with no palm in it.
 */
public final class PalmFrames {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private PalmFrames() {
    }

    public static byte[] palm(long seed) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Random random = new Random(seed);
        int cols = WIDTH / 16;
        int rows = HEIGHT / 16;
        int[] texture = new int[cols * rows];
        for (int i = 0; i < texture.length; i++) {
            texture[i] = 90 + random.nextInt(120);
        }
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                frame[y * WIDTH + x] = (byte) texture[(y / 16) * cols + x / 16];
            }
        }
        fillChroma(frame, 150, 110);
        return frame;
    }

    public static byte[] empty() {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            frame[i] = (byte) 16;
        }
        fillChroma(frame, 128, 128);
        return frame;
    }

    /** NV21: after the luma plane come interleaved V and U samples. */
    private static void fillChroma(byte[] frame, int v, int u) {
        for (int i = WIDTH * HEIGHT; i + 1 < frame.length; i += 2) {
            frame[i] = (byte) v;
            frame[i + 1] = (byte) u;
        }
    }
}
