/*
 * Static tables of drawable and sound resource ids, looked up by position so that a stored index
 * picks an icon or a sound.
 */
package com.calvedex.android.utils;

import com.calvedex.android.R;

public class ResourceIds {
	
	/**
	 * Seven folder icons, so valid indices run from 0 to 6.
	 */
	public static final int[] folderIconIds = new int[] { 
	  R.drawable.ic_folder_0, R.drawable.ic_folder_1, R.drawable.ic_folder_2,
	  R.drawable.ic_folder_3, R.drawable.ic_folder_4, R.drawable.ic_folder_5, R.drawable.ic_folder_6 };
	
	/**
	 * Forty entry icons with valid indices 0 to 39; position in the array equals the numeric
	 * suffix.
	 */
	public static final int[] entryIconIds = new int[] { 
	  R.drawable.ic_entry_0, R.drawable.ic_entry_1, R.drawable.ic_entry_2, R.drawable.ic_entry_3,
	  R.drawable.ic_entry_4, R.drawable.ic_entry_5, R.drawable.ic_entry_6, R.drawable.ic_entry_7,
	  R.drawable.ic_entry_8, R.drawable.ic_entry_9, R.drawable.ic_entry_10, R.drawable.ic_entry_11,
	  R.drawable.ic_entry_12, R.drawable.ic_entry_13, R.drawable.ic_entry_14,
	  R.drawable.ic_entry_15, R.drawable.ic_entry_16, R.drawable.ic_entry_17,
	  R.drawable.ic_entry_18, R.drawable.ic_entry_19, R.drawable.ic_entry_20,
	  R.drawable.ic_entry_21, R.drawable.ic_entry_22, R.drawable.ic_entry_23,
	  R.drawable.ic_entry_24, R.drawable.ic_entry_25, R.drawable.ic_entry_26,
	  R.drawable.ic_entry_27, R.drawable.ic_entry_28, R.drawable.ic_entry_29,
	  R.drawable.ic_entry_30, R.drawable.ic_entry_31, R.drawable.ic_entry_32,
	  R.drawable.ic_entry_33, R.drawable.ic_entry_34, R.drawable.ic_entry_35,
	  R.drawable.ic_entry_36, R.drawable.ic_entry_37, R.drawable.ic_entry_38, R.drawable.ic_entry_39
	};
	
  /**
   * Nine sounds with indices 0 to 8; SoundPlayTask uses the stored sound type as the index,
   * defaulting to 0.
   */
  public static final int[] soundResIds = new int[] { 
    R.raw.sound_0, R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_5,
    R.raw.sound_6, R.raw.sound_7, R.raw.sound_8 };
}
