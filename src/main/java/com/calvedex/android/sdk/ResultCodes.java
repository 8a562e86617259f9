/*
 * Holds the fixed result codes the SDK activity returns, read by index; for example, codes[9] is
 * -31.
 */
package com.calvedex.android.sdk;

public class ResultCodes {
    // Result codes returned to the calling app.
    public static final int[] codes = new int[] {1 , 10, 11, -1, -10, -11, -20, -21, 0, -31, -40, -100, -101, -200, -201, -202, -300, -500, -400};
}
