package com.calvedex.android.model;

/**
 * Empty base type for response bodies; ErrorResponse extends it.
 */
public class BaseResponse {
}
