package com.calvedex.android.model;

import java.util.List;

/**
 * One page of drafts; nextPageToken stays null unless set.
 */
public class PalmEntryList {
    public  List<PalmEntryDraft> entries;
    public String nextPageToken = null;
}
