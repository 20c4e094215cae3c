/*
 * Binds one login option to an image view. The background shows whether the option is active, and
 * the icon is fetched from its path with a placeholder until it loads. A tap passes the bound
 * model to the listener supplied by the adapter.
 */
package com.ralvevex.app11092.recycler.adapter.login

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.model.network.LoginTypeModel
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(
    itemView: View,
    private val baseContract: BaseContract,
    private val listener: (LoginTypeModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder and reused across binds.
     */
    private val socialLoginIv: ImageView = itemView.findViewById(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)

        // Set on each bind so a recycled holder reports the model it currently shows, not an
        // earlier one.
        socialLoginIv.setOnClickListener {
            listener.invoke(loginTypesModel)
        }
    }

    private fun loadBackground(active: Boolean) {
        // Active items get the template's styled background; inactive ones get a fixed inactive
        // color on their background shape.
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(iconPath: String) {
        baseContract.imageDownloader.downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder, socialLoginIv)
    }
}
