package com.calvedex.android.repository;

import com.calvedex.android.model.ServerResponse;

import rx.Observable;

import java.util.Map;

/**
 * Takes a map of query fields and returns a ServerResponse stream.
 */
public interface UpdateService {

    Observable<ServerResponse> checkUpdate(Map<String, Object> query);

}
