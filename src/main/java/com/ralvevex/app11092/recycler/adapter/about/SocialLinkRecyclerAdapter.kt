/*
 * Adapter that lists SocialLink items in the fixed item_social_link layout and hands every holder
 * the shared BaseContract. addAll clears the old links, copies in the new ones and refreshes the
 * whole list.
 */
package com.ralvevex.app11092.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.model.about.SocialLink
import com.ralvevex.app11092.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract)
    : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks: MutableList<SocialLink>

    init {
        socialLinks = ArrayList<SocialLink>()
    }

    /**
     * Clearing first means a repeated call replaces the list rather than appending to it. An empty
     * list leaves the view with no rows.
     */
    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        val inflatedView = viewGroup.inflate(R.layout.item_social_link)
        return ItemSocialLinkViewHolder(inflatedView, baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int = socialLinks.size
}
