package com.ralvevex.app11092.model.settings.menu

import android.graphics.Color
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient

/**
 * The drawer: its style, its entries and the brand colours ("#RRGGBB"; the first is the main
 * colour, the first and last make the gradient).
 */
class MenuConfig(val navigationItems: List<NavigationItem> = emptyList(),
                 val menuType: MenuType = MenuType.ESSENTIAL,
                 val isProfileAvailable: Boolean = true,
                 private val colors: List<String> = emptyList()) {

    fun getAppColors(): List<String> = colors.ifEmpty { listOf(DEFAULT_COLOR) }

    fun parsedColor(): Int = Color.parseColor(getAppColors().first())

    fun gradient(): BrandGradient = getAppColors().let { BrandGradient(it.first(), it.last()) }

    private companion object {
        const val DEFAULT_COLOR = "#3F51B5"
    }
}

enum class MenuType { ESSENTIAL, SUBSTANCE, VIOLET_DREAMS }
