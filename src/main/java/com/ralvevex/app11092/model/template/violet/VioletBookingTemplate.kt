/*
 * Supplies the violet-styled parts of the booking flow by overriding AbstractBookingTemplate. Each
 * fragment factory passes its arguments unchanged to the matching newInstance. Each view holder
 * factory inflates a violet item layout from the given parent and hands that view, together with
 * the MenuController, to a new holder. The class keeps no state, so its methods can be called in
 * any order.
 */
package com.ralvevex.app11092.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app11092.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app11092.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11092.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app11092.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app11092.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {
	override fun createCategoryFragment() = VioletBookingCategoryFragment.newInstance()
	
	/**
	 * The category id and name are forwarded as given, and nothing here checks that the id exists
	 * or that the name is non-empty.
	 */
	override fun createServicesFragment(categoryId: Int, categoryName: String) =
			VioletBookingServicesFragment.newInstance(categoryId, categoryName)
	
	/**
	 * additionalServiceIds is passed through without copying, filtering or removing duplicates, so
	 * an empty list reaches the calendar fragment as an empty list.
	 */
	override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>) =
			VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
	
	/**
	 * selectedStaffId travels next to the CalendarItem rather than inside it, so the confirmation
	 * fragment receives both values.
	 */
	override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
			VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
	
	/**
	 * The three holder factories share one shape: inflate a violet item layout through parent,
	 * then build the holder from that view and the MenuController.
	 */
	override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
			VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)
	
	override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
			VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)
	
	override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController) =
			VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)
	
	/**
	 * Unlike the holder factories, the category item is returned only as a layout id, which leaves
	 * inflating it to the caller.
	 */
	override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_violet
}
