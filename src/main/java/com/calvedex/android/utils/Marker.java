/*
 * Interface with no methods; implementing it adds only the type.
 */
package com.calvedex.android.utils;

public interface Marker {
}
