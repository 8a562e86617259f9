package com.calvedex.android.utils.di;

/**
 * Supplies the event bus.
 */
public class AppModule {
    AppComponent provideComponent() {
        return new AppComponent();
    }
}
