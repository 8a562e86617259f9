/*
 * Declares an empty interface with no methods in the editor package.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

public interface EntryEditorTag {
}
