/*
 * Supplies the blueberry-styled booking screens and row holders to code that works through
 * AbstractBookingTemplate. Each fragment factory forwards its arguments unchanged to the matching
 * fragment's newInstance. Each view holder is built by inflating a blueberry layout into the given
 * parent and passing the MenuController to the holder. The return types are narrowed to the
 * concrete Blueberry classes, so callers that hold this class directly get those types.
 */
package com.ralvevex.app11092.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app11092.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app11092.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11092.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app11092.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app11092.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): BlueberryBookingCategoryFragment {
        return BlueberryBookingCategoryFragment.newInstance()
    }

    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
        return BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    override fun createCalendarFragment(
        serviceId: Int,
        categoryName: String,
        description: String,
        additionalServiceIds: List<Int>
    ): BlueberryBookingCalendarFragment {
        // The arguments are forwarded in the order they were received, and additionalServiceIds is
        // passed as given.
        return BlueberryBookingCalendarFragment.newInstance(
            serviceId,
            categoryName,
            description,
            additionalServiceIds
        )
    }

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
        return BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryAdditionalServiceViewHolder {
        // The layout is inflated against the parent first, and the resulting view plus the
        // controller build the holder.
        return BlueberryAdditionalServiceViewHolder(
            parent.inflate(R.layout.item_booking_additional_service_blueberry),
            menuController
        )
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryBookingConfirmServiceViewHolder {
        return BlueberryBookingConfirmServiceViewHolder(
            parent.inflate(R.layout.item_booking_confirm_service_blueberry),
            menuController
        )
    }

    /**
     * Uses the same inflate-then-construct pattern with the blueberry payment layout.
     */
    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)
    }

    /**
     * Unlike the other row hooks, this returns only a layout id, not a built view holder.
     */
    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_blueberry
    }
}
