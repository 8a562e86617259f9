/*
 * Preference that runs a Refreshable callback on each click, before the standard preference click
 * handling.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.common.base.Preconditions;

public class ClickablePreference extends Preference {
  private Refreshable listener;
  
  public ClickablePreference(Context context) {
    super(context);
  }

  public ClickablePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ClickablePreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public void setListener(Refreshable listener){
    // Null is rejected with an exception, so this setter cannot clear the listener.
    Preconditions.checkNotNull(listener);
    this.listener = listener;
  }
  
  @Override
  protected void onClick() {
    // With no listener set, a click gets only the default behaviour.
    if(this.listener != null){
      this.listener.onAction();
    }
    super.onClick();
  }
}
