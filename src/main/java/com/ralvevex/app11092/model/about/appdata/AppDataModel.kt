package com.ralvevex.app11092.model.about.appdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One section of the about screen: its title, its icon and the lines it lists.
 */
class AppDataModel(@StringRes val sectionTitleId: Int, @DrawableRes val sectionLogoId: Int,
                   val dataList: List<String>, val sectionType: SectionType)

enum class SectionType { LOCATION, PHONE, EMAIL }
