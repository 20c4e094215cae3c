/*
 * Shows one purchased product line: an image, a name, a formatted price and a quantity. The menu
 * controller supplies both the image downloader and the main template's placeholder, so rows
 * follow the current template.
 */
package com.ralvevex.app11092.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.PurchaseAppProduct
import com.ralvevex.app11092.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val ingredientImage: ImageView = root.findViewById(R.id.ingredient_image)
    private val ingredientTitle: TextView = root.findViewById(R.id.ingredient_title)
    private val ingredientPrice: TextView = root.findViewById(R.id.ingredient_price)
    private val ingredientsAmount: TextView = root.findViewById(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        // Here the placeholder is taken from mainTemplate rather than from a fixed drawable,
        // unlike the staff row.
        menuController.imageDownloader.downloadArtyGeekImage(ingredientImage, model.imageName,
                menuController.mainTemplate.getPlaceholderImage())
        ingredientTitle.text = model.name
        // The currency and the price are read directly from the product, not from a nested price
        // object.
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // The amount fills the format argument of Q_TY_WITH_NUMBER, so an amount of 2 is placed
        // inside that localised quantity text.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
