/*
 * Drives the main screen: the home config loads first, then the share config, and only then does
 * showPages fill the pager. showPages sets the pages, the titles and the navigation list together.
 * pageOf turns a jumpPageCode into a pager position, which is used for the first page and for
 * selectChargeTab.
 */
package com.briderix.pie.ui.zygote.main

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.briderix.arch.rx.addTo
import com.briderix.pie.MyApp
import com.briderix.pie.R
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.queryPageNavigationBarConfig
import com.briderix.pie.utils.tools.toast
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the startup configuration, then shows the configured pages in a pager that wraps
 * around through the screenshot pages at its ends.
 */
class MainActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()
    private lateinit var pager: ViewPager
    private var navigation: List<queryPageNavigationBarConfig> = emptyList()
    private var loading: Dialog? = null
    var pagerAdapter: MainPagerAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        pager = findViewById(R.id.pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                val count = pagerAdapter?.count ?: 0
                // Wraps only once a scroll has settled and both end pages exist. For example, with
                // three real pages the count is 5: settling on 0 jumps without animation to 3, and
                // settling on 4 jumps to 1.
                if (state != ViewPager.SCROLL_STATE_IDLE || count < 3) return
                if (pager.currentItem == 0) pager.setCurrentItem(count - 2, false)
                if (pager.currentItem == count - 1) pager.setCurrentItem(1, false)
            }
        })
        val model = MyApp.appComponent().homeViewModel()
        // A failed home config only passes its error to toast and leaves the pager without pages.
        // A failed share config keeps the current global value.
        model.loadHomeConfig().subscribe { source ->
            if (!source.isSuccess) return@subscribe source.error?.toast() ?: Unit
            // The share page is chosen by shareMode, so the share config comes before the pages.
            model.loadShareConfig().onErrorReturnItem(AppGlobal.globe.shareConfig).subscribe {
                AppGlobal.globe.shareConfig = it
                showPages(source.data.orEmpty())
            }.addTo(disposables)
        }.addTo(disposables)
    }

    private fun showPages(pages: List<queryPageNavigationBarConfig>) {
        navigation = pages
        // The titles get an empty entry at each end to line up with the two end pages; for
        // example, pages Home and Mine give "", Home, Mine, "".
        val adapter = MainPagerAdapter(this, listOf("") + pages.map { it.navName } + "", ArrayList(pages))
        pagerAdapter = adapter
        pager.adapter = adapter
        // pageOf adds 1 for the leading end page, so index 0 opens position 1, and so does a
        // missing code.
        pager.currentItem = pageOf("nav_home")
    }

    /** The pager position of the page with [code], or of the first page. */
    private fun pageOf(code: String) = navigation.indexOfFirst { it.jumpPageCode == code }.coerceAtLeast(0) + 1

    fun selectChargeTab() {
        pager.currentItem = pageOf("nav_recharge_withdraw")
    }

    fun showLoading() {
        // The dialog is built only when none is showing, so repeated calls don't stack dialogs.
        // Because it can't be cancelled, it closes only through dismissLoading.
        if (loading == null) loading = AlertDialog.Builder(this).setView(ProgressBar(this)).setCancelable(false).show()
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
