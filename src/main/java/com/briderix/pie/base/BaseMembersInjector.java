/*
 * Static setters with no instances, each assigning one of the six lateinit service fields of an
 * AppGlobal. A view model must receive a field before it reads it, because reading an unset
 * lateinit property throws UninitializedPropertyAccessException. Java can assign the fields
 * directly because a Kotlin lateinit property exposes its backing field with the property's own
 * visibility.
 */
package com.briderix.pie.base;

import android.content.SharedPreferences;

import com.briderix.pie.data.db.AppDatabase;
import com.briderix.pie.data.disk.PrefsRepo;
import com.briderix.pie.data.http.DataService;
import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

/** Sets the fields that every {@link AppGlobal} view model is given. */
public final class BaseMembersInjector {
  private BaseMembersInjector() {}

  public static void injectPrefsRepo(AppGlobal instance, PrefsRepo prefsRepo) {
    instance.prefsRepo = prefsRepo;
  }

  public static void injectAppDatabase(AppGlobal instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectMoshi(AppGlobal instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectSharedPreferences(AppGlobal instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectDataService(AppGlobal instance, DataService dataService) {
    instance.dataService = dataService;
  }

  public static void injectRetrofit(AppGlobal instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
