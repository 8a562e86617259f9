package com.calvedex.android.utils;

import android.content.Context;

import com.calvedex.android.utils.di.AppComponent;

/**
 * Base for controllers; each instance gets its own AppComponent when it is constructed.
 */
public class BaseController {
    protected final String tag;
    protected final String className;
    private AppComponent component;
    protected Context context;

    /**
     * tag and className follow the runtime subclass, not BaseController.
     */
    public BaseController() {
        tag = getClass().getSimpleName();
        className = getClass().getName();
        component = createComponent();
    }

    /**
     * Builds a new provider with a default module on every call.
     */
    private AppComponent createComponent() {
        return ComponentProviderImpl.create().getComponent();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected AppComponent getComponent() {
        return component;
    }
}
