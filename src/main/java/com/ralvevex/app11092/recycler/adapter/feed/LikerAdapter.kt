package com.ralvevex.app11092.recycler.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.feed.LikeModel
import com.ralvevex.app11092.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app11092.view.LikerView

/**
 * The users who liked a post. The likes come whole, so each load replaces the list.
 */
class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = mutableListOf<LikeModel>()

    fun add(newLikes: List<LikeModel>) {
        likes.clear()
        likes.addAll(newLikes)
        notifyDataSetChanged()
    }

    override fun getItemCount() = likes.size

    // LikerView sizes itself; RecyclerView converts its layout params.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LikerViewHolder(LikerView(parent.context), menuController)

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }
}
