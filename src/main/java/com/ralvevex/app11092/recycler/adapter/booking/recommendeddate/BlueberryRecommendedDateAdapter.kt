/*
 * Shows RecommendedDate items in a RecyclerView, with rows inflated from the blueberry
 * recommended-date layout and bound by BlueberryRecommendedDateViewHolder along with the
 * MenuController. The caller fills the list with setRecommendedDates and learns of taps through
 * OnRecommendedDateItemClickListener, which receives the item and its position. A tap does not
 * change the selection here: the caller must call selectItem, which redraws the new row and the
 * old one so that only the row at lastSelectedPosition binds as selected.
 */
package com.ralvevex.app11092.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates = mutableListOf<RecommendedDate>()
    // view to be marked as selected
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(itemView, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position) }
    }

    override fun getItemCount() = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        // Adds the given items to the adapter's own list, so later changes to the caller's list do
        // not show until the next call.
        this.recommendedDates += recommendedDates
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position) // select current view
        notifyItemChanged(lastSelectedPosition) // unselect previously selected view
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {

        private const val NO_SELECTED_POSITION = -1
    }

}
