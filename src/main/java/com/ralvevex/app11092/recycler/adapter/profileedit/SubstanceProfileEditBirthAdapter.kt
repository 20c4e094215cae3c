/*
 * Shows a list of text items in a RecyclerView where at most one row is marked as selected.
 * Tapping a row moves the selection and then reports the tapped position to the callback given to
 * the constructor. setItems replaces the whole list. The selection is a single stored index that
 * each bind compares with its own position.
 */
package com.ralvevex.app11092.recycler.adapter.profileedit

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(
    private val onProfileEditBirthClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {
    /**
     * Starts at -1, so no row is selected. setItems does not reset it, so a new list keeps the old
     * index.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items: MutableList<CharSequence> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder =
            SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The listener captures the position from bind time, and that value goes to both
        // selectItem and the callback.
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        // Both the new row and the previous row are redrawn so the old one loses its mark. The
        // field is assigned afterwards because the old index is still needed here. The rebinds run
        // later and see the new value.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        private val NO_SELECTED_POSITION = -1
    }
}
