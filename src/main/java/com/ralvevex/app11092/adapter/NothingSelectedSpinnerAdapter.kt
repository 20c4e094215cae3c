package com.ralvevex.app11092.adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Wraps a spinner adapter with a "nothing selected" row at position 0, shown with the given layout
 * and title until the user picks a value; the wrapped rows follow, shifted down by one.
 */
class NothingSelectedSpinnerAdapter(
        private val adapter: SpinnerAdapter,
        @LayoutRes private val nothingSelectedLayout: Int,
        context: Context,
        private val nothingSelectedTitle: String
) : SpinnerAdapter, ListAdapter {

    private val inflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            if (position == 0) nothingSelectedView(parent) else adapter.getView(position - 1, null, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            if (position == 0) nothingSelectedView(parent) else adapter.getDropDownView(position - 1, null, parent)

    private fun nothingSelectedView(parent: ViewGroup): View =
            inflater.inflate(nothingSelectedLayout, parent, false).also {
                it.findViewById<TextView>(android.R.id.text1)?.text = nothingSelectedTitle
            }

    override fun getCount(): Int = adapter.count + 1

    override fun getItem(position: Int): Any? = if (position == 0) null else adapter.getItem(position - 1)

    override fun getItemId(position: Int): Long = if (position == 0) -1 else adapter.getItemId(position - 1)

    override fun getItemViewType(position: Int): Int = 0

    // Views are never recycled across the two kinds of row, so one type is enough.
    override fun getViewTypeCount(): Int = 1

    override fun hasStableIds(): Boolean = adapter.hasStableIds()

    override fun isEmpty(): Boolean = adapter.isEmpty

    override fun registerDataSetObserver(observer: DataSetObserver) = adapter.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = adapter.unregisterDataSetObserver(observer)

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean = position != 0
}
