/*
 * Time choice row that shows a check icon when the integer stored under its key equals its own
 * value, with no other condition. The custom layout comes from onCreateView, and onBindView
 * updates the icon on every bind.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;

public class TimeSelectedPreference extends IntPreference {

  private Context context;
  private ImageView selectedIcon;

  public TimeSelectedPreference(Context context) {
    super(context);
    // Unlike SoundSelectedPreference, the context is stored without a null check.
    this.context = context;
  }

  public TimeSelectedPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.context = context;
  }

  public TimeSelectedPreference(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    this.context = context;
  }

  private boolean isTimeSelected(){
    SharedPreferences storage = getSharedPreferences();
    int selectedId = storage.getInt(getKey(), 0);
    // An absent key reads as 0, so the row with value 0 appears selected by default.
    return selectedId == getSelectedValue();
  }

  public void setIconVisible(boolean visible){
    if(visible){
      this.selectedIcon.setVisibility(View.VISIBLE);
    }else{
      // INVISIBLE keeps the icon's space in the row.
      this.selectedIcon.setVisibility(View.INVISIBLE);
    }
  }

  public int getSelectedValue(){
    return getValue();
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    // The icon must exist in view_time_item, the layout returned by onCreateView.
    selectedIcon = (ImageView) view.findViewById(R.id.isSelected);
    setIconVisible(isTimeSelected());
    Preconditions.checkNotNull(selectedIcon);
  }

  @Override
  protected View onCreateView(ViewGroup parent) {
    // The base view is discarded in favour of the inflated layout.
    super.onCreateView(parent);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view =  inflater.inflate(R.layout.view_time_item, parent, false);

    return view;
  }
}
