package com.briderix.arch.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Fragment pager that tells its pages when they become visible (setUserVisibleHint), which the
 * lazy-loading fragments rely on.
 */
@Suppress("DEPRECATION")
abstract class BaseFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * No titles by default; a subclass that labels its tabs overrides this.
     */
    override fun getPageTitle(position: Int): CharSequence? = null
}
