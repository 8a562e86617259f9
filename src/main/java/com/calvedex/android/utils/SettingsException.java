/*
 * Checked exception for settings errors, built from a message and optionally a cause.
 */
package com.calvedex.android.utils;

public class SettingsException extends Exception {

    public SettingsException(String msg) {
        super(msg);
    }

    public SettingsException(String msg, Throwable e) {
        super(msg, e);
    }
}
