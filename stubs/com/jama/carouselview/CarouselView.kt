// Replacement for CarouselView (not served here): a horizontal pager of `size` pages of `resource`.
package com.jama.carouselview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jama.carouselview.enums.IndicatorAnimationType
import com.jama.carouselview.enums.OffsetType

fun interface CarouselViewListener { fun setupView(view: View, position: Int) }

class CarouselView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var size = 0
    var resource = 0
    var autoPlay = false
    /**
     * Indicator and offset settings are only stored here and no page indicator is drawn, whereas
     * CarouselView draws one.
     */
    var indicatorAnimationType: IndicatorAnimationType? = null
    var carouselOffset: OffsetType? = null
    var indicatorHidden = false
    private lateinit var listener: CarouselViewListener

    fun hideIndicator(hide: Boolean) { indicatorHidden = hide }

    fun setCarouselViewListener(listener: CarouselViewListener) { this.listener = listener }

    fun show() {
        val pages = LinearLayoutManager(context, HORIZONTAL, false)
        layoutManager = pages
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : ViewHolder(LayoutInflater.from(context).inflate(resource, parent, false)) {}
            override fun onBindViewHolder(holder: ViewHolder, position: Int) = listener.setupView(holder.itemView, position)
        }
        if (autoPlay) postDelayed(object : Runnable {
            override fun run() {
                smoothScrollToPosition((pages.findFirstVisibleItemPosition() + 1) % size)
                postDelayed(this, 3000)
            }
        }, 3000)
    }
}
