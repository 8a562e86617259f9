/*
 * Integer preference that takes its value from the XML default and writes it to shared preferences
 * when clicked.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Preference with integer value. */
public class IntPreference extends ClickablePreference {
    /**
     * Set only from the XML default in onGetDefaultValue; zero when none is given.
     */
    private int value;

    public IntPreference(Context context) {
        super(context);
    }

    public IntPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int getValue() {
        return value;
    }

    @Override
    protected void onClick(){
        persistInt(value);
        super.onClick();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        value = a.getInt(index, 0);

        return value;
    }

    @Override
    protected boolean persistInt(int value) {
        if (shouldPersist()) {
            // The default ~value always differs from value, so a missing key always counts as
            // changed; e.g. value 5 reads -6 when unset and is then written.
            if (value != getPersistedInt(~value)) {
                final SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
                editor.putInt(getKey(), value);

                try {
                    // apply writes asynchronously; if it throws, commit writes synchronously
                    // instead.
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.commit();
                }
            }
            return true;
        }
        return false;
    }

}
