package app.di

import android.graphics.Rect
import android.view.View

/** The view's bounds in screen coordinates, e.g. for [android.content.Intent.setSourceBounds]. */
fun View.getViewBounds(): Rect = ViewBoundsUtil.getBounds(this)
