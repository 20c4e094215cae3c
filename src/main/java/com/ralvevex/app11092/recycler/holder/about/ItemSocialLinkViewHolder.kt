/*
 * Shows one social link as an icon, fetched through the shared image downloader with a placeholder
 * and given a background shape tinted with the brand color. A tap opens the link's url. Both the
 * downloader and the color come from the BaseContract passed in.
 */
package com.ralvevex.app11092.recycler.holder.about

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.model.about.SocialLink
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.openUrl

class ItemSocialLinkViewHolder(itemView: View,
                               private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv: ImageView = itemView.findViewById(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        val socialLinkIv = this@ItemSocialLinkViewHolder.socialLinkIv
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // The lambda captures this bind's link, so a recycled holder opens the url of its latest
        // item.
        socialLinkIv.setOnClickListener { openUrl(socialLinkIv.context, socialAccount.url) }
    }
}
