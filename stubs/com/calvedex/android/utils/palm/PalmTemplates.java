package com.calvedex.android.utils.palm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the core of the vendor's palm recognition engine (a native library that is not
 * part of this project): a plain Java version of its image analysis and of its template store,
 * shared by the engine's entry classes utils.feature.RxUtils, utils.palm.RxUtils and
 * utils.rx.RxUtils.
 *
 * Frames are NV21: w*h luma bytes, then interleaved V/U samples for each 2x2 pixel square. A
 * shorter array is read as far as it goes. A palm is recognised by skin chroma around
 * (V 150, U 110) and by texture in the luma; a palm's template is its luma on a 32x24 grid of cell
 * means, normalised to zero mean and unit length, so two templates compare by correlation.
 * Templates are kept per palm id for the life of the process: enrolment saves one, recycle loads a
 * saved one for matching and unsubscribe unloads it again (the saved template stays).
 */
public final class PalmTemplates {
    static final int GRID_COLS = 32;
    static final int GRID_ROWS = 24;
    /** Centre of skin tones in NV21 chroma (V = Cr, U = Cb). */
    static final int SKIN_V = 150;
    static final int SKIN_U = 110;
    /** Chroma distance from the centre within which a cell counts as skin for features. */
    static final float SKIN_TOLERANCE = 18f;
    /** Least luma step between neighbouring grid cells that makes a feature. */
    static final float EDGE_CONTRAST = 6f;

    private static final Map<Integer, float[]> SAVED = new ConcurrentHashMap<Integer, float[]>();
    private static final Map<Integer, float[]> LOADED = new ConcurrentHashMap<Integer, float[]>();

    private PalmTemplates() {
    }

    /** Mean luma, luma variance and mean chroma of each cell of a cols x rows grid. */
    static final class Cells {
        final int cols;
        final int rows;
        final float[] luma;
        final float[] variance;
        final float[] v;
        final float[] u;
        final boolean[] hasChroma;

        Cells(byte[] frame, int w, int h, int cols, int rows) {
            this.cols = cols;
            this.rows = rows;
            int n = cols * rows;
            luma = new float[n];
            variance = new float[n];
            v = new float[n];
            u = new float[n];
            hasChroma = new boolean[n];
            long[] sum = new long[n];
            long[] squares = new long[n];
            int[] count = new int[n];
            long[] vSum = new long[n];
            long[] uSum = new long[n];
            int[] cCount = new int[n];
            int lumaLength = Math.min(frame.length, w * h);
            for (int y = 0; y < h && y * w < lumaLength; y++) {
                int rowBase = (y * rows / h) * cols;
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    if (i >= lumaLength) {
                        break;
                    }
                    int cell = rowBase + x * cols / w;
                    int value = frame[i] & 0xff;
                    sum[cell] += value;
                    squares[cell] += value * value;
                    count[cell]++;
                }
            }
            int stride = (w + 1) / 2 * 2;
            for (int cy = 0; cy < (h + 1) / 2; cy++) {
                int rowBase = (Math.min(2 * cy, h - 1) * rows / h) * cols;
                for (int cx = 0; cx < (w + 1) / 2; cx++) {
                    int i = w * h + cy * stride + 2 * cx;
                    if (i + 1 >= frame.length) {
                        break;
                    }
                    int cell = rowBase + Math.min(2 * cx, w - 1) * cols / w;
                    vSum[cell] += frame[i] & 0xff;
                    uSum[cell] += frame[i + 1] & 0xff;
                    cCount[cell]++;
                }
            }
            for (int c = 0; c < n; c++) {
                if (count[c] > 0) {
                    luma[c] = (float) sum[c] / count[c];
                    variance[c] = (float) squares[c] / count[c] - luma[c] * luma[c];
                }
                if (cCount[c] > 0) {
                    hasChroma[c] = true;
                    v[c] = (float) vSum[c] / cCount[c];
                    u[c] = (float) uSum[c] / cCount[c];
                }
            }
        }

        boolean isSkin(int cell, float tolerance) {
            if (!hasChroma[cell]) {
                return false;
            }
            float dv = v[cell] - SKIN_V;
            float du = u[cell] - SKIN_U;
            return Math.sqrt(dv * dv + du * du) <= tolerance;
        }
    }

    /**
     * Share (0-100) of the n x n blocks of the frame that look like palm: skin chroma within
     * colorDistThreshold of the skin centre, and a luma spread (standard deviation) of at least
     * minSpread.
     */
    static int coverage(byte[] frame, int w, int h, int n, float minSpread, float colorDistThreshold) {
        if (frame == null || w <= 0 || h <= 0) {
            return 0;
        }
        n = Math.max(1, Math.min(n, Math.min(w, h)));
        Cells cells = new Cells(frame, w, h, n, n);
        int palm = 0;
        for (int c = 0; c < n * n; c++) {
            if (cells.isSkin(c, colorDistThreshold)
                    && Math.sqrt(Math.max(0f, cells.variance[c])) >= minSpread) {
                palm++;
            }
        }
        return Math.round(100f * palm / (n * n));
    }

    private static Cells grid(byte[] frame, int w, int h) {
        return new Cells(frame, w, h, Math.min(GRID_COLS, w), Math.min(GRID_ROWS, h));
    }

    /** Skin cells whose luma steps by at least EDGE_CONTRAST to the right or lower neighbour. */
    private static int features(Cells cells) {
        int count = 0;
        for (int r = 0; r < cells.rows; r++) {
            for (int c = 0; c < cells.cols; c++) {
                int cell = r * cells.cols + c;
                if (!cells.isSkin(cell, SKIN_TOLERANCE)) {
                    continue;
                }
                boolean edge = (c + 1 < cells.cols
                        && Math.abs(cells.luma[cell] - cells.luma[cell + 1]) >= EDGE_CONTRAST)
                        || (r + 1 < cells.rows
                        && Math.abs(cells.luma[cell] - cells.luma[cell + cells.cols]) >= EDGE_CONTRAST);
                if (edge) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The grid's luma with zero mean and unit length; null for a flat frame. */
    private static float[] template(Cells cells) {
        float[] t = cells.luma.clone();
        double mean = 0;
        for (float value : t) {
            mean += value;
        }
        mean /= t.length;
        double norm = 0;
        for (int i = 0; i < t.length; i++) {
            t[i] -= (float) mean;
            norm += t[i] * t[i];
        }
        if (norm < 1e-6) {
            return null;
        }
        norm = Math.sqrt(norm);
        for (int i = 0; i < t.length; i++) {
            t[i] /= (float) norm;
        }
        return t;
    }

    /**
     * Counts the frame's palm features; with at least minFeature of them (and at least one) the
     * frame's template is saved under id and the count returned, otherwise 0.
     */
    public static int enrol(byte[] frame, int w, int h, int id, int minFeature) {
        if (frame == null || w <= 0 || h <= 0) {
            return 0;
        }
        Cells cells = grid(frame, w, h);
        int count = features(cells);
        float[] t = template(cells);
        if (count == 0 || count < minFeature || t == null) {
            return 0;
        }
        SAVED.put(id, t);
        return count;
    }

    /** Makes the saved template of id available to matching; no-op when none is saved. */
    static void load(int id) {
        float[] t = SAVED.get(id);
        if (t != null) {
            LOADED.put(id, t);
        }
    }

    public static void unload(int id) {
        LOADED.remove(id);
    }

    /**
     * Correlation between the frame's template and the loaded template of id must reach
     * 1 - 1.3 / securityLevel (level kept in 5..50: 0.74 at 5, 0.90 at 13, 0.974 at 50). out, when
     * it has 4 places, gets the correlation and the threshold in percent, the feature count and id.
     */
    static boolean match(byte[] frame, int w, int h, int id, int securityLevel, int[] out) {
        float[] stored = LOADED.get(id);
        if (stored == null || frame == null || w <= 0 || h <= 0) {
            return false;
        }
        Cells cells = grid(frame, w, h);
        int count = features(cells);
        float[] t = template(cells);
        if (count == 0 || t == null || t.length != stored.length) {
            return false;
        }
        double correlation = 0;
        for (int i = 0; i < t.length; i++) {
            correlation += t[i] * stored[i];
        }
        int level = Math.max(5, Math.min(50, securityLevel));
        double required = 1.0 - 1.3 / level;
        if (out != null && out.length >= 4) {
            out[0] = (int) Math.round(correlation * 100);
            out[1] = (int) Math.round(required * 100);
            out[2] = count;
            out[3] = id;
        }
        return correlation >= required;
    }
}
