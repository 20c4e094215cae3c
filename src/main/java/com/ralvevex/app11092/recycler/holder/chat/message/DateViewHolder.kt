/*
 * Renders a date separator row in the chat list by turning the item's Date into a Joda
 * LocalDateTime and formatting it as a date string with the default locale.
 */
package com.ralvevex.app11092.recycler.holder.chat.message

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.chat.DateItem
import com.ralvevex.app11092.util.getDefaultDateWithDefaultLocale

import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chatDate = itemView.findViewById<TextView>(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // LocalDateTime.fromDateFields reads the Date's fields in the JVM default time zone, so
        // the day shown follows the device's zone.
        val time: LocalDateTime = LocalDateTime.fromDateFields(dateItem.date)
        chatDate.text = time.getDefaultDateWithDefaultLocale()
    }
    
}
