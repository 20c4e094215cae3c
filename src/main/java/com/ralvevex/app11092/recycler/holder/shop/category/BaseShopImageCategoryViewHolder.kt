/*
 * Adds a category image to the base category row. Bind first runs the base bind for the title and
 * the stored category. It then asks the menu controller's image downloader to put the category's
 * image into the preview, with a placeholder drawable that each subclass picks.
 */
package com.ralvevex.app11092.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View, menuController: MenuController) : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader
            .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName, getPlaceholderDrawable(), categoryPreviewImage)
    }

    @DrawableRes
    abstract fun getPlaceholderDrawable(): Int

}
