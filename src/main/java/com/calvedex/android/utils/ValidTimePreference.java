/*
 * Clickable preference whose row shows the stored valid time, read from the key named by
 * R.string.key_valid_time. The text is built only in onCreateView, so a changed value appears only
 * when the view is created again.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;

public class ValidTimePreference extends ClickablePreference {

  public ValidTimePreference(Context context) {
    super(context);
  }

  public ValidTimePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ValidTimePreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
  }

  @Override
  protected View onCreateView(ViewGroup parent) {
    // The base view is discarded, and the inflated layout is returned instead.
    super.onCreateView(parent);
    LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = li.inflate(R.layout.view_validtime, parent, false);
    TextView valueView = (TextView) view.findViewById(R.id.value);

    String key = getContext().getString(R.string.key_valid_time);
    int nVal = 0;
    // Read from this preference's own manager, so the value must be stored there under the
    // key_valid_time string; a missing key reads as 0.
    SharedPreferences prefs = this.getPreferenceManager().getSharedPreferences();
    nVal = prefs.getInt(key, 0);
    String nValText = "";
    // Zero shows the "immediately" string; any other value shows the number followed directly by
    // the minute string, so 5 becomes "5" plus that suffix with no space added.
    if(nVal == 0)
      nValText += getContext().getString(R.string.immediately);
    else
      nValText += nVal + getContext().getString(R.string.minute);
    
    // Throws if the layout lacks the value TextView.
    Preconditions.checkNotNull(valueView).setText(nValText);
    return view;
  }
}
