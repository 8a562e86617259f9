/*
 * Public interface that declares no methods, so implementing it adds no behaviour.
 */
package com.calvedex.android.sdk.verify;

public interface PreviewCallback {
}
