package com.briderix.pie.ui.zygote.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.briderix.pie.MyApp

/**
 * A pager end: shows the capture of the page it stands for, so that the pager can wrap around
 * (the end page shows the home page's capture, the start page the last page's).
 */
class ScreenshotFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context)
        image.scaleType = ImageView.ScaleType.FIT_START
        val model = MyApp.appComponent().homeViewModel()
        // The end page shows bannerBitmap; the start page shows iconBitmap.
        val capture = if (requireArguments().getBoolean(END)) model.bannerBitmap else model.iconBitmap
        // Tied to the view's lifecycle, so a later capture replaces the image while the view
        // lives.
        capture.observe(viewLifecycleOwner) { image.setImageBitmap(it) }
        return image
    }

    companion object {
        private const val END = "end"

        /**
         * Kept in the arguments so it survives recreation; requireArguments throws for a page not
         * made here.
         */
        fun newInstance(end: Boolean) = ScreenshotFragment().apply { arguments = Bundle().apply { putBoolean(END, end) } }
    }
}
