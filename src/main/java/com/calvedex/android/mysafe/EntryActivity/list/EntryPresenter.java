/*
 * Adds nothing to ResultListener; AllEntriesFragment holds its presenter through this type.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

import com.calvedex.android.utils.ResultListener;

public interface EntryPresenter extends ResultListener { }
