/*
 * Shows the staff of one booking as a list. setModelList swaps in a copy of the given items and
 * redraws all rows. Rows are inflated from the main template's staff item layout and bound by a
 * view holder.
 */
package com.ralvevex.app11092.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.AppointmentStaff
import com.ralvevex.app11092.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val modelList = mutableListOf<AppointmentStaff>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        // Unlike the service rows, the holder is also handed menuController.
        return MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: MutableList<AppointmentStaff>) {
        // Clearing first makes this a full replacement, so items from an earlier call never
        // linger.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
