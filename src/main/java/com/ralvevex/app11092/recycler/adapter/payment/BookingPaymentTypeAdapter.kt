/*
 * Payment type list for bookings. It keeps the base class's selection and click behaviour and
 * takes each row's holder from the MenuController's booking template.
 */
package com.ralvevex.app11092.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (paymentType: Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder =
        menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
}
