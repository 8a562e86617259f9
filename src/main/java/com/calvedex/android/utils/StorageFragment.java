/*
 * Hidden, retained fragment holding a list of objects: push appends and returns the index, and pop
 * removes by index and returns the object.
 */
package com.calvedex.android.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-UI fragment that keeps objects across activity instances.
 */
public class StorageFragment extends BaseFragment {

    private List<Object> items = new ArrayList<Object>();

    @Override public String getFragmentName() {
        return "CalveDex-Storage";
    }

    public int push(Object o) {
        int i = items.size();
        items.add(i, o);
        // Example: push a gives 0, push b gives 1; pop(0) returns a, and b moves to index 0.
        return i;
    }

    public Object pop(int i) {
        Object o = items.get(i);
        items.remove(i);
        return o;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Store the Fragment across activity instances!
        getFragmentManager().beginTransaction()
			.hide(this)
			.commit();
        setRetainInstance(true);
    }
}
