package com.briderix.pie.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/** Base of the pages outside this part of the app: an empty page. */
open class BlankFragment : Fragment() {
    /**
     * An empty FrameLayout, so a subclass shows nothing until it overrides this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context)
}
