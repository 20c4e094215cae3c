package com.ralvevex.app11092.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar by view<View>(R.id.status_bar)
    private val appointmentTotalInfo by view<TextView>(R.id.appointment_total_info)

    override val layoutId: Int
        get() {
            return R.layout.fragment_my_appointment_info_blueberry
        }

    override val drawableDividerId: Int
        get() {
            return R.drawable.recycler_profile_line_divider_blueberry
        }

    override val depositAmountText: String
        get() {
            // The deposit is wrapped in a labelled string resource; the Substance variant shows
            // only the bare formatted amount.
            return getString(R.string.DEPOSIT_WITH_TEXT, formatPrice(appointment.currency, appointment.deposit))
        }

    override val discountAmountText: String
        get() {
            return getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(appointment.currency, appointment.discount))
        }

    companion object {
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            return BlueberryMyAppointmentInfoFragment().apply {
                // The id goes into the arguments bundle so it is still there when Android
                // recreates the fragment.
                arguments = getArgumentsBundle(appointmentId)
            }
        }
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initContent(response: AppointmentModel) {
        // The base content is filled first; this variant only adds one combined total line.
        super.initContent(response)
        with(response) {
            // Duration and formatted price share one string, while the Substance variant splits
            // them across two views.
            appointmentTotalInfo.text = getString(
                    R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY, duration, formatPrice(currency, price))
        }
    }

}
