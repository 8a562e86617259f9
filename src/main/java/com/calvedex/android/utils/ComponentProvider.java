package com.calvedex.android.utils;

import com.calvedex.android.utils.di.EventBus;

/**
 * Supplies the event bus.
 */
public interface ComponentProvider {
    public EventBus getBus();
}
