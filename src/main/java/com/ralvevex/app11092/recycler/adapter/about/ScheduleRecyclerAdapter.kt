/*
 * Adapter that lists DailySchedule rows using the schedule layout from the menu controller's main
 * template. addAll swaps in a new list and refreshes every row. Each bind passes the time
 * formatter held in appConfigStorage at that moment.
 */
package com.ralvevex.app11092.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.about.DailySchedule
import com.ralvevex.app11092.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList: MutableList<DailySchedule>

    init {
        dailyScheduleList = ArrayList<DailySchedule>()
    }

    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        val inflatedView = parent.inflate(menuController.mainTemplate.getScheduleLayoutId())
        return ItemScheduleRowViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is looked up on each bind, so a changed time format shows only on rows
        // bound afterwards, such as after the next addAll.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }

    override fun getItemCount(): Int = dailyScheduleList.size
}
