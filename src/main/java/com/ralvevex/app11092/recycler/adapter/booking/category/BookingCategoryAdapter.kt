/*
 * Lists booking categories and, when one is tapped, opens its services through the menu
 * controller's navigation with that category's id and title. The row layout comes from the
 * controller's booking template, so rows change with the template, and each holder also receives
 * the controller. setBookingCategories replaces the whole list and redraws it.
 */
package com.ralvevex.app11092.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.BookingCategory
import com.ralvevex.app11092.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = mutableListOf<BookingCategory>()

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        // The click reads the list at the index from this bind, so it opens whatever category sits
        // at that index when tapped.
        holder.itemView.setOnClickListener { _ ->
            menuController.navigationController.goBookingServices(bookingCategories[position].id,
                    bookingCategories[position].title)
        }
    }

    override fun getItemCount() = bookingCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                menuController.bookingTemplate.getBookingCategoryLayoutRes(), parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
