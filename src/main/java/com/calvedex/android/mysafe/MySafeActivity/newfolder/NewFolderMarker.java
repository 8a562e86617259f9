/*
 * Declares an empty interface with no methods or constants.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

public interface NewFolderMarker {
}
