/*
 * Empty type returned by BaseActivity.createHolder, which gives null by default.
 */
package com.calvedex.android.utils;

public class PlaceholderHolder {}
