/*
 * Sound choice row that shows a check icon when the stored selection equals this row's own integer
 * value and sound is switched on. onCreateView inflates a custom layout, and onBindView finds the
 * icon in it and sets its visibility on every bind.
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

public class SoundSelectedPreference extends IntPreference {

  private Context context;
  private ImageView selectedIcon;

  public SoundSelectedPreference(Context context) {
    super(context);
    // Kept because onCreateView inflates with it and isSoundSelected reads a string resource
    // through it.
    this.context = Preconditions.checkNotNull(context);
  }

  public SoundSelectedPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.context = Preconditions.checkNotNull(context);
  }

  public SoundSelectedPreference(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    this.context = Preconditions.checkNotNull(context);
  }

  private boolean isSoundSelected(){
    SharedPreferences storage = getSharedPreferences();
    // With nothing stored the selection reads as 0, so the row whose value is 0 shows as selected.
    int selectedId = storage.getInt(getKey(), 0);
    // Sound counts as on when its key is missing.
    boolean isSoundOn = storage.getBoolean(context.getString(R.string.key_sound_state), true);
    return selectedId == getSelectedValue() && isSoundOn == true;
  }

  public void setIconVisible(boolean visible){
    if(visible){
      this.selectedIcon.setVisibility(View.VISIBLE);
    }else{
      // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
      // whether it is checked or not.
      this.selectedIcon.setVisibility(View.INVISIBLE);
    }
  }

  public int getSelectedValue(){
    // The row's own value comes from IntPreference's getValue.
    return getValue();
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    selectedIcon = (ImageView) view.findViewById(R.id.isSelected);
    setIconVisible(isSoundSelected());
    Preconditions.checkNotNull(selectedIcon);
  }

  @Override
  protected View onCreateView(ViewGroup parent) {
    // The base view is discarded and only the inflated layout is returned, so that layout must
    // contain the isSelected icon that onBindView looks up.
    super.onCreateView(parent);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view =  inflater.inflate(R.layout.view_sound_item, parent, false);

    return view;
  }
}
