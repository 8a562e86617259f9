/*
 * Sends the update check as a form-encoded POST through Retrofit, with Gson turning each reply
 * into a ServerResponse; every call builds a new Retrofit client and UpdateApi proxy around one
 * shared call adapter.
 */
package com.calvedex.android.remote.api;

import com.calvedex.android.repository.UpdateService;
import com.calvedex.android.model.ServerResponse;

import rx.Observable;

import java.util.Map;

import retrofit2.Retrofit;
import rx.schedulers.Schedulers;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUpdateService implements UpdateService {

  private RxJavaCallAdapterFactory rxCallAdapter;

  public RetrofitUpdateService() {
  // Created once and reused by every client built here, so calls made through it are subscribed on
  // the io scheduler and the network work leaves the caller's thread.
  this.rxCallAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
  }

  private UpdateApi createService(String baseUrl) {
       return buildRetrofit(baseUrl).create(UpdateApi.class);
          }

  private Retrofit buildRetrofit(String baseUrl) {
       return new Retrofit.Builder()
                .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(rxCallAdapter)
        .build();
       }

  @Override
  public Observable<ServerResponse> checkUpdate(Map<String, Object> fields) {
    // A system property can override the base address, or else a built-in default is used;
    // Retrofit needs it to end in a slash so the relative path in UpdateApi can be appended.
    UpdateApi service = createService(System.getProperty("calvedex.api.url", "http://intapi.backend.example/v1/"));
        return service.checkUpdate(fields);
      }
    }
