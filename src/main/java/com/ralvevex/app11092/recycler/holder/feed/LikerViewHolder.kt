/*
 * Binds one like entry to its row view and sends taps on the liker's profile to that liker's
 * profile screen, with the holder acting as the view's click listener.
 */
package com.ralvevex.app11092.recycler.holder.feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.feed.LikeModel
import com.ralvevex.app11092.util.extension.model.feed.ownerId
import com.ralvevex.app11092.view.LikerView

class LikerViewHolder(root: View,
                      private val menuController: MenuController)
    : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The row root must be a LikerView; any other view type fails this cast when the holder is
     * created.
     */
    private val likerView = root as LikerView

    fun bind(model: LikeModel): LikerView {
        return likerView.apply {
            setImageDownloader(menuController.imageDownloader)
            setData(model, this@LikerViewHolder)
        }
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
