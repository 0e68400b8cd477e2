/*
 * Builds a MainRepository for Dagger from an AppDatabase and a DataService, each taken from its
 * Provider. Nothing is cached here: every get() or newInstance() call asks both providers again
 * and returns a new repository, and create() just forwards to the constructor.
 */
package com.briderix.pie.ui.zygote.main;

import com.briderix.pie.data.db.AppDatabase;
import com.briderix.pie.data.http.DataService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataFactory implements Factory {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<DataService> dataServiceProvider;

  public DataFactory(Provider<AppDatabase> appDatabaseProvider,
      Provider<DataService> dataServiceProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public MainRepository newInstance()
  {
    return new MainRepository(appDatabaseProvider.get(),dataServiceProvider.get());
  }


  public static DataFactory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<DataService> dataServiceProvider) {
    return new DataFactory(appDatabaseProvider, dataServiceProvider);
  }
}
