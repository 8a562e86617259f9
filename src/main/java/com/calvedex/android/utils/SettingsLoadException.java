/*
 * Checked exception for failures while loading settings, carrying a message and optionally the
 * underlying cause.
 */
package com.calvedex.android.utils;

public class SettingsLoadException extends Exception {

    public SettingsLoadException(String msg){
        super(msg);
    }

    public SettingsLoadException(String msg, Throwable e){
        super(msg, e);
    }

}
