/*
 * Package-private class with no fields or methods.
 */
package com.calvedex.android.utils;

class EmptyHolder {
}
