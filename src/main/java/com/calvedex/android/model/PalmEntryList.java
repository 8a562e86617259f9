package com.calvedex.android.model;

import java.util.List;

/**
 * One group of drafts under its key; groupKey stays null unless set.
 */
public class PalmEntryList {
    public  List<PalmEntryDraft> entries;
    public String groupKey = null;
}
