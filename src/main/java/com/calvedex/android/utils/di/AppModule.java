package com.calvedex.android.utils.di;

/**
 * Supplies the event bus.
 */
public class AppModule {
    EventBus provideBus() {
        return new EventBus();
    }
}
