package com.briderix.pie.utils.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewCapture {
    /** What [view] shows now, as a bitmap (1x1 for a view not laid out). */
    fun capture(view: View?): Bitmap {
        // createBitmap refuses a zero width or height, hence the floor of 1; a null view gives a
        // blank 1x1.
        val bitmap = Bitmap.createBitmap((view?.width ?: 0).coerceAtLeast(1), (view?.height ?: 0).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view?.draw(Canvas(bitmap))
        return bitmap
    }
}
