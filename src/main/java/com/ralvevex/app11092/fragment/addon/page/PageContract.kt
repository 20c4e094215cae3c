/*
 * Defines the tab-sections page contract: the presenter requests one page of sections, and the
 * view receives either that page with its pagination flag or an error.
 */
package com.ralvevex.app11092.fragment.addon.page

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.addon.TabSectionsItem

interface PageContract {

    abstract class Presenter: BasePresenter() {
        /**
         * lastSectionId is null for the first page, otherwise the id of the last section already
         * loaded.
         */
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }

    interface View: BasePaginationListView {
        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)
        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }
}
