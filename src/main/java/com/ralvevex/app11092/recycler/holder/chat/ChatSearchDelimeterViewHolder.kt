package com.ralvevex.app11092.recycler.holder.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row between the found conversations and the found users; its layout is all it shows.
 */
class ChatSearchDelimeterViewHolder(root: View) : RecyclerView.ViewHolder(root)
