/*
 * Substance styling for a payment row. The selected state takes its background and text colour
 * from the brand gradient held by the menu controller. The unselected state restores a fixed
 * background resource and a fixed text colour.
 */
package com.ralvevex.app11092.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        // The gradient is read on every bind, so a gradient changed in the controller shows up the
        // next time a row is bound.
        val brandGradient = menuController.brandGradient
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, brandGradient)
        // The text uses the gradient's first colour; this requires colors to return at least one
        // entry.
        paymentTypeBtn.setTextColor(colors(brandGradient)[0])
    }

    override fun unSelectItem() {
        // Both the background and the text colour are reset here, undoing the two changes made in
        // selectItem.
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
