package com.briderix.pie.ui.zygote.main

import android.os.Bundle
import com.briderix.arch.rx.RxBus
import com.briderix.arch.rx.addTo
import com.briderix.arch.rx.applySchedulers
import com.briderix.pie.MyApp
import com.briderix.pie.base.BaseFragment
import com.briderix.pie.ui.Navigator
import io.reactivex.disposables.CompositeDisposable

/** A page of [MainActivity]'s pager: the app's view model, the bus events and the host activity. */
open class MainFragment : BaseFragment() {
    val model: HomeViewModel by lazy { MyApp.appComponent().homeViewModel() }

    /** Subscriptions that end when the fragment is destroyed. */
    val onDestroyComposite = CompositeDisposable()

    private var lock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lives until onDestroy, so onRxBus can run after the view is gone; overrides must not
        // assume a view.
        RxBus.toObservable().applySchedulers().subscribe { onRxBus(it) }.addTo(onDestroyComposite)
    }

    open fun onRxBus(event: RxBus.Event) {}

    /**
     * Throws when the host is not a MainActivity or the fragment is not attached.
     */
    fun baseActivity(): MainActivity = requireActivity() as MainActivity

    fun openWithdraw() = Navigator.open(baseActivity(), Navigator.WITHDRAW)

    /** Locks the page against paging away. */
    fun setLock(lock: Boolean) {
        this.lock = lock
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyComposite.clear()
    }
}
