/*
 * Declares no members, so implementing it adds only a type tag.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

public interface Marker {}
