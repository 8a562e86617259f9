package com.calvedex.android.utils;

import com.calvedex.android.utils.di.AppComponent;

/**
 * Supplies the AppComponent used for dependency lookup.
 */
public interface ComponentProvider {
    public AppComponent getComponent();
}
