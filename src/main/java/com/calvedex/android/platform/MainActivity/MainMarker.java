/*
 * Declares an empty interface with no methods or constants.
 */
package com.calvedex.android.platform.MainActivity;

public interface MainMarker {
}
