/*
 * Base for controllers that records the subclass's simple and fully qualified class names and
 * obtains an event bus once at construction; the context stays null until setContext is called.
 */
package com.calvedex.android.utils;

import android.content.Context;

import com.calvedex.android.utils.di.EventBus;

/**
 * Base for controllers; each instance gets its own EventBus when it is constructed.
 */
public class BaseController {
    protected final String tag;
    protected final String className;
    private EventBus bus;
    protected Context context;

    public BaseController() {
        tag = getClass().getSimpleName();
        className = getClass().getName();
        bus = createBus();
    }

    private EventBus createBus() {
        return ComponentProviderImpl.create().getBus();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected EventBus getBus() {
        return bus;
    }
}
