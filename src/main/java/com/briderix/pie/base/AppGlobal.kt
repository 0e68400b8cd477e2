package com.briderix.pie.base

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.briderix.arch.rx.RxBus
import com.briderix.pie.data.db.AppDatabase
import com.briderix.pie.data.disk.PrefsRepo
import com.briderix.pie.data.http.DataService
import com.squareup.moshi.Moshi
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

/** Base of the view models: the injected services, and the app's global state. */
open class AppGlobal {
    /**
     * Set by BaseMembersInjector. Reading one of these fields before it is injected throws.
     */
    lateinit var prefsRepo: PrefsRepo
    lateinit var appDatabase: AppDatabase
    lateinit var moshi: Moshi
    lateinit var sharedPreferences: SharedPreferences
    lateinit var dataService: DataService
    lateinit var retrofit: Retrofit
    /**
     * One per view model, so the subscriptions added here share that model's lifetime.
     */
    val composite = CompositeDisposable()

    companion object {
        // Shared by every instance: this is global state, not per view model.
        @JvmField val globe = Globe()
        /** Events for the pages that open next, such as the notice a marquee click shows. */
        @JvmField val liveEvent = MutableLiveData<RxBus.Event>()
    }
}
