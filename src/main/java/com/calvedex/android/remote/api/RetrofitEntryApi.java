package com.calvedex.android.remote.api;

import com.calvedex.android.repository.PalmQueryService;
import com.calvedex.android.model.ErrorResponse;

import f.k;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitEntryApi implements PalmQueryService {

  private RxJavaCallAdapterFactory rxCallAdapter;

  public RetrofitEntryApi() {
  this.rxCallAdapter = RxJavaCallAdapterFactory.createWithScheduler(f.h.a_2.b());
  }

  private EntryService createService(String baseUrl) {
       return buildRetrofit(baseUrl).create(EntryService.class);
          }

  private Retrofit buildRetrofit(String baseUrl) {
       return new Retrofit.Builder()
                .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(rxCallAdapter)
        .build();
       }

  @Override
  public k<ErrorResponse> queryPalms(Map<String, Object> fields) {
    EntryService service = createService("http://intapi.backend.example/v1/");
        return service.postEntries(fields);
      }
    }
