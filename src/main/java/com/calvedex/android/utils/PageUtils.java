/*
 * Static helpers for page tracking and window handling: build and read the page level, id and tag
 * Bundle that BaseActivity carries as "pvlog", log page views, create fragments by class name,
 * tint the status bar and hide the soft keyboard.
 */
package com.calvedex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageUtils {
	public static int PRO_ID_PLATFORM = 1001;
	public static int PRO_ID_MYSAFE = 2001;
	
	public static Bundle newPageArgs(final int page_level, final int page_id, final int tag) {
		Bundle args = new Bundle();
		putPageArgs(args, page_level, page_id, tag);
		return args;
	}

	/**
	 * Needs a class with an accessible no-argument constructor; reflection errors propagate, and a
	 * class that is not a BaseFragment is still instantiated before being rejected.
	 */
	public static BaseFragment instantiateFragment(String name) throws Exception {
		Class<?> cls = Class.forName(name);
		Object instance = cls.newInstance();
		if (instance instanceof BaseFragment) {
			return (BaseFragment) instance;
		}
		throw new Exception("Must be BaseFragment!");
	}

	public static void putPageArgs(final Bundle bundle, final int page_level, final int page_id, final int tag) {
		// A null bundle is ignored.
		if (bundle == null) return;
		bundle.putInt("page_level", page_level);
		bundle.putInt("page_id", page_id);
		bundle.putInt("htag", tag);
	}

	public static String pageKey(final Bundle arguments) {
		if (arguments == null) return null;
		// Missing keys read as -1, so any missing or negative value gives null.
		final int page_level = arguments.getInt("page_level", -1);
		final int page_id = arguments.getInt("page_id", -1);
		final int tag = arguments.getInt("htag", -1);
		if (page_level >= 0 && page_id >= 0 && tag >= 0) {
			// Example: level 2, id 3, tag 45 gives "2.300045"; tag must stay below 100000 to keep
			// keys distinct.
			return String.valueOf(page_level) + "." + String.valueOf((page_id * 100000 + tag));
		}
		return null;
	}

	public static <T> List<T> listOf(T... values) {
		List<T> list = new ArrayList<T>();
		// Copies into a new ArrayList, so the result can grow, unlike Arrays.asList; a null array
		// gives an empty list.
		if (values != null) {
			list.addAll(Arrays.asList(values));
		}
		return list;
	}
	

	public static void logPage(int proId, int page_level, int page_id, String content) {
		if (content == null) return;
		Log.i("PVLog", "proid: " + proId + ", pageLevel: " + page_level
				+ ", pageId: " + page_id + ", tag: " + content);
	}
	
	public static Intent newPageIntent(int page_level, int page_id, int tag) {
		Intent intent = new Intent();
		// Same "pvlog" extra that BaseActivity.onCreate reads.
		intent.putExtra("pvlog", newPageArgs(page_level, page_id, tag));
		return intent;
	}
	
	public static void setStatusBarColor(int colorId, Activity activity) {
		// Below API 21 nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(colorId));
		}
	}
	
	public static void hideKeyboard(Context context, View focus) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// focus must not be null; its window token names the window whose keyboard is hidden.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
