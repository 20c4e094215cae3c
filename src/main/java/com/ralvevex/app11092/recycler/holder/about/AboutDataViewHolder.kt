/*
 * Binds one about-screen section to a list row with an optional logo, a title resource and the
 * section's data entries joined one per line. Tapping the row reports its section type to the
 * listener given at construction.
 */
package com.ralvevex.app11092.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.appdata.AppDataModel
import com.ralvevex.app11092.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View,
                          val listener: (sectionType: SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * Nullable because the layout may lack this view, and bind then skips the image.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv: TextView = root.findViewById(R.id.section_name_tv)
    private val dataListTv: TextView = root.findViewById(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        if (sectionIv != null) {
            sectionIv.setImageResource(appDataModel.sectionLogoId)
        }
        sectionNameTv.setText(appDataModel.sectionTitleId)
        dataListTv.setText(TextUtils.join("\n", appDataModel.dataList))
        // Replaces any listener from an earlier bind, so a recycled row reports only its current
        // section.
        root.setOnClickListener { listener(appDataModel.sectionType) }
    }
}
