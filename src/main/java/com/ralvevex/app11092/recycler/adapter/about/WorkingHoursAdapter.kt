/*
 * Adapter that shows TimePeriod rows in a layout id given at construction and formats times with a
 * DateTimeFormatter supplied separately. setTimeFormatter must run before the first bind.
 * setWorkingHours replaces the list and refreshes every row.
 */
package com.ralvevex.app11092.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.model.about.TimePeriod
import com.ralvevex.app11092.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app11092.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(private val itemLayoutId: Int)
    : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    private val workingHours = ArrayList<TimePeriod>()
    /**
     * Because this is lateinit, binding any row before setTimeFormatter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var formatter: DateTimeFormatter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    /**
     * This does not trigger a refresh, so rows already on screen keep the old format until they
     * are rebound.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }

}
