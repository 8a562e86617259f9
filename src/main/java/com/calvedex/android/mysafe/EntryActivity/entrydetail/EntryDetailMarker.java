/*
 * Declares no methods, so implementing it adds no behavior of its own.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

public interface EntryDetailMarker {
}
