/*
 * Retrofit interface for the update check: a form-encoded POST in which each map entry becomes one
 * form field.
 */
package com.calvedex.android.remote.api;

import com.calvedex.android.model.ServerResponse;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateApi {

  @POST("initial/calvedex")
  @FormUrlEncoded
  Observable<ServerResponse> checkUpdate(@FieldMap Map<String, Object> fields);
    }
