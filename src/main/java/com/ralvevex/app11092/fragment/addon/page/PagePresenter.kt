/*
 * Passes section requests, with the presenter's coroutineContext, to the addon repository held by
 * the menu controller, and relays the outcome to the view, hiding its loading indicator after
 * either result.
 */
package com.ralvevex.app11092.fragment.addon.page

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.addon.TabSectionsItem

class PagePresenter(private val view: PageContract.View,
                    private val menuController: MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext, { sectionsResponse: PaginationResponse<TabSectionsItem>? ->
            view.getSectionsSuccess(sectionsResponse!!, isPagination)
            view.hideLoading()
        }, { errorCode: Int?, errorMsg: String? ->
            view.getSectionsFail(errorCode, errorMsg)
            view.hideLoading()
        })
    }
}
