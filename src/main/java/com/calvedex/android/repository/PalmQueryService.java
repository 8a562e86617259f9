package com.calvedex.android.repository;

import com.calvedex.android.model.ErrorResponse;

import rx.Observable;

import java.util.Map;

/**
 * Takes a map of query fields and returns an ErrorResponse stream.
 */
public interface PalmQueryService {

    Observable<ErrorResponse> queryPalms(Map<String, Object> query);

}
