package app.di

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.ui.RubberBandLayout
import kotlinx.coroutines.CoroutineScope

/**
 * Wires a tile sheet's horizontal row: the recycler lists [adapter]'s tiles side by side inside the
 * rubber band, and the scroll hint shows while more tiles lie to the right (a tap on it scrolls to
 * them), moving with the band's stretch. [scope] is the one the adapter loads its icons in.
 */
class TileRecyclerHelper(
    recycler: RecyclerView,
    adapter: IconPickerAdapter,
    val scope: CoroutineScope,
    rubberBand: RubberBandLayout,
    hint: View
) {
    init {
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        recycler.adapter = adapter
        fun updateHint() {
            hint.visibility = if (recycler.canScrollHorizontally(1)) View.VISIBLE else View.GONE
        }
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateHint()
        })
        recycler.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateHint() }
        hint.setOnClickListener { recycler.smoothScrollBy(recycler.width / 2, 0) }
        rubberBand.addOffsetListener { hint.translationY = it }
    }
}
