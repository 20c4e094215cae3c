/*
 * Shows a tab's sections in a vertical list and loads further pages as the user scrolls to the
 * end. On view creation it builds a PagePresenter, sets up the adapter and scroll listener, then
 * requests the first page; results come back through getSectionsSuccess or getSectionsFail. The
 * latest PaginationResponse is kept so the scroll check can tell whether more pages exist and the
 * next request can send the last section's id. isLoading stops new page requests while a
 * pagination request is pending.
 */
package com.ralvevex.app11092.fragment.addon.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.addon.TabSectionsItem
import com.ralvevex.app11092.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app11092.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    companion object {
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val pageFragment = PageFragment()
            val args = Bundle()
            args.putInt(TAB_ITEM_ID_ARG, tabId)
            args.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            pageFragment.arguments = args
            return pageFragment
        }
    }

    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    private lateinit var menuController: MenuController
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    override fun getLayoutResId(): Int = R.layout.fragment_page
    private lateinit var presenter: PagePresenter
    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)
    private var isLoading = false
    private var tabId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement MenuController, or this cast throws.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before requestSectionList below, which needs it.
        presenter = PagePresenter(this, menuController)
        initRecycler()
        requestSectionList()
    }

    private fun initRecycler() {
        // A missing bundle or key leaves sharing hidden.
        val isShowShare: Boolean = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowShare)
        sectionsRv.adapter = sectionRecyclerAdapter
        sectionsRv.layoutManager = sectionsRecyclerLayoutManager
        sectionsRv.addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this))
        sectionsRv.addItemDecoration(
            SpaceAfterItemsDecoration(
                sectionsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
            )
        )
        sectionsRv.addItemDecoration(DividerItemDecoration(sectionsRv.context, DividerItemDecoration.VERTICAL))
    }

    private fun requestSectionList() {
        // Requires the arguments set by newInstance; the id is kept in a field so loadMoreItems
        // asks for later pages of the same tab.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        // A null lastSectionId with pagination off requests the first page.
        presenter.getSections(tabId, null, false)
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        // Cleared on failure as well, so a failed page can be requested again on a later scroll.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        // This field is lateinit, so isNeedToLoadMore and loadMoreItems depend on a first
        // successful response having arrived.
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun getPresenter(): PagePresenter = presenter

    override fun isNeedToLoadMore(): Boolean {
        // Turns the last fully visible index into a count: with 20 items, index 19 gives 20, equal
        // to the item count, meaning the end of the list is fully on screen.
        val visibleItemCount = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val itemCount: Int = sectionRecyclerAdapter.getItemCount()
        // More is loaded only when no request is pending, the latest response is not marked
        // isLast, and the final item is fully visible.
        val isNeedToLoadMore = !isLoading && !sectionsPaginationResponse.isLast && visibleItemCount == itemCount
        return isNeedToLoadMore
    }

    override fun loadMoreItems() {
        isLoading = true
        // The last section of the most recent page is the cursor for the next request, so that
        // page must not be empty.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }
}
