/*
 * Declares no methods, so implementing it only adds the type.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

public interface EntryMarker {
}
