/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

public abstract interface FolderListView{}
