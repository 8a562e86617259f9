package com.calvedex.android.model;

/**
 * Empty base type for response bodies; ServerResponse extends it.
 */
public class BaseResponse {
}
