/*
 * Declares no methods; an empty interface with no members.
 */
package com.calvedex.android.platform.MainActivity.sample;

public interface SampleCallback {

}
