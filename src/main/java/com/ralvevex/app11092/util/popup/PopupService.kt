/*
 * Shows configured popups as event dialogs when a trigger fires, either the ANY trigger or the
 * trigger mapped from the current menu section. updatePopups replaces the stored popup list. Each
 * trigger run filters that list by trigger type, then builds and shows one dialog per match. It
 * also keeps the builders so that cancelPreviousPopups can cancel them later.
 */
package com.ralvevex.app11092.util.popup

import android.app.Activity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.AppPopup
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.TriggerType
import com.ralvevex.app11092.util.builder.EventDialogBuilder
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.openUrl

class PopupService constructor(private val activity: Activity,
                               private val menuController: MenuController) {

    private val popups = mutableListOf<AppPopup>()
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    fun checkAnyTrigger() {
        // Unlike runPopupIfNeed, this does not cancel dialogs that were started earlier.
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: NavigationItem.MenuType) {
        // Dialogs from the previous section are cancelled before the new section's dialogs are
        // built, and menu types without a mapping only cancel.
        cancelPreviousPopups()
        when (menuType) {
            NavigationItem.MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            NavigationItem.MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            NavigationItem.MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            NavigationItem.MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            NavigationItem.MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            NavigationItem.MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {}
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        val popups = getPopups(triggerType)
        if (!popups.isEmptyOrNullCollection()) {
            popups.forEach {
                val dialogBuilder = EventDialogBuilder(activity, menuController)
                        .setDescription(it.description)
                        .setTitle(it.title)
                        .setImage(it.image)
                        .setDelay(it.delay)
                // An action button is added only when both the title and the URL are set, and
                // tapping it closes the dialog and opens the URL.
                if (it.buttonTitle != null && it.url != null) {
                    dialogBuilder.setActionButton(it.buttonTitle!!, it.url!!) { dialog ->
                        dialog.cancel()
                        openUrl(activity, it.url!!)
                    }
                }
                eventDialogBuilders.add(dialogBuilder)
                dialogBuilder.show()
            }
        }
    }

    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        // Matches keep their list order, so with two FEED popups and one SHOP popup, a FEED
        // trigger yields two dialogs.
        return popups.filterTo(mutableListOf()) { it.trigger == triggerType }
    }

    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach {
            it.cancelShow()
        }
        eventDialogBuilders.clear()
    }
}
