/*
 * Binds the abstract booking flow to its Substance-styled screens and list rows. Each fragment
 * factory passes its arguments unchanged to a Substance fragment's newInstance, covering the
 * category, services, calendar and confirmation screens. The arguments show how the choices are
 * carried along: a category id and name open services, a service id with its extras opens the
 * calendar, and a calendar item with a staff id opens confirmation. The view-holder factories
 * inflate a Substance row layout from the given parent and hand the menu controller to the holder.
 */
package com.ralvevex.app11092.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app11092.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app11092.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11092.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app11092.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app11092.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment() = SubstanceBookingCategoryFragment.newInstance()

    /**
     * Both the category id and its display name go through, so the services screen gets its title
     * without another lookup here.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment =
            SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * Arguments keep this order when forwarded; the additional service ids list may be empty and
     * is passed as the same list reference.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String,
                                              description: String, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment =
            SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)


    /**
     * The chosen calendar slot and the staff id reach the confirmation fragment untouched; no
     * check here ties the staff id to the slot.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment =
            SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Unlike the holder factories below, this returns only a layout id, so the caller inflates and
     * binds the category row itself.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_substance

    /**
     * parent serves as the source for the project's inflate extension, and the holder keeps the
     * whole menu controller, not just its colour.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder =
            SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder =
            SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)

    /**
     * Same pattern as the other holders: a Substance payment row layout is inflated from parent
     * and paired with the menu controller.
     */
    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder =
            SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
}
