/*
 * Adapter that shows a list of AppDataModel entries, using the row layout that the menu
 * controller's main template supplies. addAll replaces the whole list and redraws every row. Each
 * holder is handed the same onSectionClicked callback.
 */
package com.ralvevex.app11092.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.about.appdata.AppDataModel
import com.ralvevex.app11092.model.about.appdata.SectionType
import com.ralvevex.app11092.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController,
                       private val onSectionClicked: ((sectionType: SectionType) -> Unit))
    : RecyclerView.Adapter<AboutDataViewHolder>() {

    /**
     * This is the backing list, and only addAll fills it. Both getItemCount and onBindViewHolder
     * read it.
     */
    private val appDataModels: MutableList<AppDataModel>

    init {
        appDataModels = ArrayList<AppDataModel>()
    }

    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        // A full reset is signalled because the new list may differ in size and order from the old
        // one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        val inflatedView = parent.inflate(menuController.mainTemplate.getAppDataLayoutId())
        return AboutDataViewHolder(inflatedView, onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int = appDataModels.size
}
