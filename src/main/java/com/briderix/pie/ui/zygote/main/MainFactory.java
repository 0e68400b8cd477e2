/*
 * Creates HomeViewModel instances for Dagger by field injection rather than by constructor
 * arguments. newInstance() builds the view model with its no-argument constructor and then hands
 * it seven dependencies, each fetched fresh from its Provider. Six of them go through
 * BaseMembersInjector and the lottery repository goes through MainMembersInjector. Every get()
 * yields a new, separately injected view model; nothing is cached here, so whether dependencies
 * are shared depends only on what the providers return.
 */
package com.briderix.pie.ui.zygote.main;

import android.content.SharedPreferences;

import com.briderix.pie.base.BaseMembersInjector;
import com.briderix.pie.data.db.AppDatabase;
import com.briderix.pie.data.disk.PrefsRepo;
import com.briderix.pie.data.http.DataService;
import com.briderix.pie.data.http.LotteryRepo;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MainFactory implements Factory {
  private final Provider<PrefsRepo> prefsRepoProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DataService> dataServiceProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LotteryRepo> lotteryRepoProvider;

  public MainFactory(Provider<PrefsRepo> prefsRepoProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Moshi> moshiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<DataService> dataServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<LotteryRepo> lotteryRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.moshiProvider = moshiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.retrofitProvider = retrofitProvider;
    this.lotteryRepoProvider = lotteryRepoProvider;
  }

  /**
   * Declared as Object because the raw Factory type is implemented; the value is always a new
   * HomeViewModel from newInstance().
   */
  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * The fields are written only after the constructor returns, so HomeViewModel's constructor
   * cannot use any of them; anything that needs them must run after newInstance() has finished.
   */
  public HomeViewModel newInstance() {
    HomeViewModel instance = new HomeViewModel();
    BaseMembersInjector.injectPrefsRepo(instance, prefsRepoProvider.get());
    BaseMembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    BaseMembersInjector.injectMoshi(instance, moshiProvider.get());
    BaseMembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseMembersInjector.injectDataService(instance, dataServiceProvider.get());
    BaseMembersInjector.injectRetrofit(instance, retrofitProvider.get());
    // lotteryRepo is the one field set through this package's injector, which writes
    // HomeViewModel's field directly; the other six use the base injector.
    MainMembersInjector.injectLotteryRepo(instance, lotteryRepoProvider.get());
    return instance;
  }

  public static MainFactory create(Provider<PrefsRepo> prefsRepoProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Moshi> moshiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<DataService> dataServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<LotteryRepo> lotteryRepoProvider) {
    return new MainFactory(prefsRepoProvider, appDatabaseProvider, moshiProvider, sharedPreferencesProvider, dataServiceProvider, retrofitProvider, lotteryRepoProvider);
  }
}
