/*
 * Declares an empty interface with no methods to implement.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

public interface EntryCallback {
}
