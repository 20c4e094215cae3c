/*
 * Keeps a list of appointments for a RecyclerView and has the controller's mainTemplate build each
 * holder. Each holder is bound with both its model and its position. updateAppointments either
 * replaces the whole list or appends a page, and declineAppointment changes one entry in place.
 * Each change to the list is followed by the matching notify call, so the view stays in step with
 * the backing list.
 */
package com.ralvevex.app11092.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app11092.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    /**
     * Only source for getItemCount and onBindViewHolder; only declineAppointment and
     * updateAppointments change it.
     */
    private val appointments: MutableList<AppointmentModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        holder.bind(appointments[position], position)
    }

    override fun getItemCount() = appointments.size

    fun declineAppointment(appointmentPosition: Int) {
        val appointmentsCount = appointments.size
        // Out-of-range positions, including -1 or any index on an empty list, are ignored, so no
        // exception reaches the caller.
        if (appointmentPosition >= 0 && appointmentsCount > appointmentPosition) {
            appointments[appointmentPosition].setStatusCancelled()
            // Only that one row is rebound to show the changed status; the list size stays the
            // same.
            notifyItemChanged(appointmentPosition)
        }
    }

    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.clear()
            appointments.addAll(modelList)
            notifyDataSetChanged()
        } else {
            appointments.addAll(modelList)
            // The range starts at the size before appending: 10 existing items plus a page of 5
            // gives size 15, so rows 10 to 14 are announced.
            notifyItemRangeInserted(appointments.size - modelList.size, modelList.size)
        }
    }
}
