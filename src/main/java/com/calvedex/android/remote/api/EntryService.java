package com.calvedex.android.remote.api;

import com.calvedex.android.model.ErrorResponse;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EntryService {

  @POST("initial/calvedex")
  @FormUrlEncoded
  Observable<ErrorResponse> postEntries(@FieldMap Map<String, Object> fields);
    }
