package com.calvedex.android.remote.api;

import com.calvedex.android.repository.PalmQueryService;
import com.calvedex.android.model.ErrorResponse;

import rx.Observable;

import java.util.Map;

import retrofit2.Retrofit;
import rx.schedulers.Schedulers;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitEntryApi implements PalmQueryService {

  private RxJavaCallAdapterFactory rxCallAdapter;

  public RetrofitEntryApi() {
  this.rxCallAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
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
  public Observable<ErrorResponse> queryPalms(Map<String, Object> fields) {
    EntryService service = createService(System.getProperty("calvedex.api.url", "http://intapi.backend.example/v1/"));
        return service.postEntries(fields);
      }
    }
