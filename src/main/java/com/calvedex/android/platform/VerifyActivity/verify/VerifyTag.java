/*
 * Declares an interface that has no methods or constants.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

public interface VerifyTag {
}
