/*
 * Shows the services of one booking as a list. setModelList replaces the adapter's own copy of the
 * items and redraws every row. Each row is inflated from the layout the main template supplies and
 * is filled by its view holder.
 */
package com.ralvevex.app11092.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.AppointmentService
import com.ralvevex.app11092.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val modelList = mutableListOf<AppointmentService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        // The row layout id comes from menuController.mainTemplate, so the template decides how
        // each service item looks.
        return MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: MutableList<AppointmentService>) {
        // Clearing before adding makes the call a full replacement, and an empty list leaves no
        // rows.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
