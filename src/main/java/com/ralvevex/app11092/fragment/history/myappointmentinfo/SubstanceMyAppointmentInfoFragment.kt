package com.ralvevex.app11092.fragment.history.myappointmentinfo

import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val appointmentTotalDuration by view<TextView>(R.id.appointment_total_duration)
    private val appointmentTotalPrice by view<TextView>(R.id.appointment_total_price)

    override val layoutId: Int
        get() {
            return R.layout.fragment_my_appointment_info_substance
        }

    override val drawableDividerId: Int
        get() {
            return R.drawable.recycler_profile_line_divider_substance
        }

    override val depositAmountText: String
        get() {
            // Only the formatted amount is returned, with no label text, unlike the Blueberry
            // variant.
            return formatPrice(appointment.currency, appointment.deposit)
        }

    override val discountAmountText: String
        get() {
            return formatPrice(appointment.currency, appointment.discount)
        }

    companion object {
        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            return SubstanceMyAppointmentInfoFragment().apply {
                // The id goes into the arguments bundle so it is still there when Android
                // recreates the fragment.
                arguments = getArgumentsBundle(appointmentId)
            }
        }
    }

    override fun initToolbar() {
        // Both the substance toolbar layout and the inherited toolbar are passed, so both must
        // exist in this layout.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initContent(response: AppointmentModel) {
        // The base content is filled first; the totals below are added on top of it.
        super.initContent(response)
        with(response) {
            // The duration and price totals are set on separate views, not combined into one
            // string.
            appointmentTotalDuration.text = getString(
                    R.string.TOTAL_APPOINTMENT_DURATION, duration)
            appointmentTotalPrice.text = formatPrice(currency, price)
        }
    }

}
