/*
 * Declares an empty interface; implementing it adds no methods to a type.
 */
package com.calvedex.android.repository;

public interface Storable {
}
