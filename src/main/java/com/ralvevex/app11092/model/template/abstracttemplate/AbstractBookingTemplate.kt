/*
 * Declares, with no state or logic of its own, the factories and resource getters a concrete
 * booking template must supply. The parameters carry choices forward from step to step: a category
 * id and name build the services fragment, and a service id with additional service ids builds the
 * calendar fragment. A CalendarItem and a staff id then build the confirmation fragment. View
 * holder factories take the parent ViewGroup and a MenuController, so each implementation picks
 * both the row layout and its styling.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app11092.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app11092.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app11092.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {
    @LayoutRes
    abstract fun getBookingCategoryLayoutRes(): Int

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder

    abstract fun createCalendarFragment(serviceId: Int, categoryName: String,
                                        description: String, additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder

    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
}
