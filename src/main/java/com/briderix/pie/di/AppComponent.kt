/*
 * Builds the app's services by hand from one Context: a preferences file, Moshi, an OkHttp client
 * aimed at the current server line, Retrofit, the DataService and the repositories. Each lazy
 * field is made at most once. The provider lambdas read those lazy fields only when the providers
 * ask for them.
 */
package com.briderix.pie.di

import android.content.Context
import com.briderix.pie.R
import com.briderix.pie.data.db.AppDatabase
import com.briderix.pie.data.disk.PrefsRepo
import com.briderix.pie.data.http.DataService
import com.briderix.pie.data.http.LotteryRepo
import com.briderix.pie.ui.zygote.main.DataFactory
import com.briderix.pie.ui.zygote.main.HomeViewModel
import com.briderix.pie.ui.zygote.main.MainFactory
import com.briderix.pie.ui.zygote.main.MainRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.internal.DoubleCheck
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Provider

/** The app's object graph, written by hand; singletons are made once, on first use. */
@Suppress("UNCHECKED_CAST")
class AppComponent(context: Context) {
    private val app = context.applicationContext
    /**
     * One private file, "pie", backs the line choice, PrefsRepo, GlobeRepo and the view model's
     * preferences.
     */
    private val preferences = app.getSharedPreferences("pie", Context.MODE_PRIVATE)
    private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    /** Every call goes to the current line: the preference "server_cdn_select", else the default line. */
    private val okHttp: OkHttpClient by lazy {
        // The interceptor reads the line on every request, so changing "server_cdn_select"
        // redirects the next call without rebuilding Retrofit. Only the scheme, host and port are
        // swapped; the path and query stay as Retrofit built them.
        OkHttpClient.Builder().addInterceptor { chain ->
            val line = HttpUrl.get(currentLine())
            val url = chain.request().url().newBuilder().scheme(line.scheme()).host(line.host()).port(line.port()).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }
    private val retrofit: Retrofit by lazy {
        // The base URL is read only on first use; later line changes reach requests through the
        // interceptor above.
        Retrofit.Builder().baseUrl(currentLine()).client(okHttp)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    private val dataService: DataService by lazy { retrofit.create(DataService::class.java) }
    private val appDatabase by lazy { AppDatabase(app) }
    private val prefsRepo by lazy { PrefsRepo(preferences) }
    private val globeRepo by lazy { GlobeRepo(preferences) }
    private val lotteryRepo by lazy { LotteryRepo(dataService) }
    /**
     * DoubleCheck makes this provider return the same HomeViewModel on every get, so MainActivity,
     * MainFragment and ScreenshotFragment all share one instance.
     */
    private val homeViewModel: Provider<HomeViewModel> = DoubleCheck.provider<HomeViewModel>(MainFactory.create(
        { prefsRepo }, { appDatabase }, { moshi }, { preferences }, { dataService }, { retrofit }, { lotteryRepo }
    ) as dagger.internal.Provider<HomeViewModel>)
    private val mainRepository: Provider<MainRepository> =
        DataFactory.create({ appDatabase }, { dataService }) as Provider<MainRepository>

    /**
     * An absent or empty preference falls back to the default_line string, so the client never
     * gets an empty URL from here.
     */
    private fun currentLine(): String =
        preferences.getString("server_cdn_select", null).takeUnless { it.isNullOrEmpty() } ?: app.getString(R.string.default_line)

    fun moshi(): Moshi = moshi
    fun dataService(): DataService = dataService
    fun sharedPreferences() = preferences
    fun preferences() = preferences
    fun globeRepo() = globeRepo
    fun homeViewModel(): HomeViewModel = homeViewModel.get()
    fun mainRepository(): MainRepository = mainRepository.get()
}
