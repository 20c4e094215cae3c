/*
 * Loads an addon's pages through a presenter and shows them in a view pager, either as one page or
 * as tabs, and lets the user email the sections they select. onViewCreated reads the page id
 * argument, builds the presenter and requests the pages. The presenter answers through
 * onAddonRequestSuccess or onAddonRequestError, which pick the flipper child and build the pager.
 * Section choices from child pages arrive as EventBus events between onStart and onStop and
 * collect in shareList, which the share button sends. Subclasses supply the layout, the toolbar
 * setup and how the title is shown.
 */
package com.ralvevex.app11092.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.adapter.PagesViewPagerAdapter
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.addon.page.PageFragment
import com.ralvevex.app11092.model.addon.AppPageModel
import com.ralvevex.app11092.model.addon.PageEmailModel
import com.ralvevex.app11092.model.addon.PageType
import com.ralvevex.app11092.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    private lateinit var emailValidator: EmailValidator
    protected lateinit var menuController: MenuController
    protected lateinit var presenter: AddonContract.Presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)

    private val tabLayout: TabLayout by view(R.id.tabs)

    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)

    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)

    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)

    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)

    private val shareEmailEt: EditText by view(R.id.share_email_et)

    /**
     * Section ids picked for sharing, changed only by onAddonRequestSuccess's child pages through
     * events; remove drops a single matching id, so an id checked twice stays once after one
     * uncheck.
     */
    private val shareList = arrayListOf<Int>()
    /**
     * Stays -1 until onViewCreated reads it from the arguments; onResume uses it to ask the
     * presenter for the title.
     */
    private var pageId = -1

    private val defaultToolbarTitle: String by lazy { getString(R.string.LABEL_ADDONS) }

    abstract val defaultImage: Int

    @get:LayoutRes
    abstract val layoutRes: Int

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host activity must implement MenuController, or this cast throws ClassCastException
        // on attach.
        menuController = activity as MenuController
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so selection events only reach this fragment
        // while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments must be set, as newInstance in subclasses does; with no bundle the !! throws,
        // and a bundle without the key yields 0.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)

        initToolbar()
        initSwipeRefresh()

        // The email is only sent when at least one section is picked and the validator accepts the
        // address.
        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }

        presenter.requestAppPages()
    }

    private fun isCanShare(): Boolean {
        // An empty selection is checked first, so the email is not validated until something is
        // picked.
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }

        if (!emailValidator.isValid()) {
            return false
        }

        return true
    }

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val title = presenter.getTitle(pageId)
        // An empty title from the presenter falls back to the generic addons label.
        setToolbarTitle(if (title.isEmpty()) defaultToolbarTitle else title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running spinner so it is not left showing when the fragment returns.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Child index 1 of the flipper; any error replaces the content with the empty state.
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Pull-to-refresh is turned off once pages load, so onRefresh can only fire before the
        // first successful load.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        // The server message is ignored here; a fixed share-failed text is shown with the error
        // id.
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // After a successful share the email, the selection and the pages' display are reset
        // together, so no stale choice is sent twice.
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()
        shareEmailEt.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())
        val pagesViewPagerAdapter = PagesViewPagerAdapter(childFragmentManager)

        // Check for share option
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
        } else {
            sharePageContainer.setVisible(false)
        }

        when (model.viewType) {

            // Only the first tab is used; a model with no tabs throws IndexOutOfBoundsException
            // here.
            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                pagesViewPagerAdapter.addFragment(PageFragment.newInstance(model.tabs[0].id, model.shareByEmail), null)
            }

            // Each tab gets its own page fragment, with the tab passed to the adapter for its
            // title.
            PageType.TABS -> for (tab in model.tabs) {
                pagesViewPagerAdapter.addFragment(PageFragment.newInstance(tab.id, model.shareByEmail), tab)
            }
        }

        pagesViewPager.adapter = pagesViewPagerAdapter

        // Fills the tab strip from the adapter; in ONE_PAGE mode the strip is hidden anyway.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        if (addSectionToShareListEvent.isChecked) shareList.add(addSectionToShareListEvent.sectionId)
        else shareList.remove(addSectionToShareListEvent.sectionId)

        Timber.v(shareList.toString())
    }

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = true

    override fun getPresenter(): BasePresenter = presenter

    abstract fun initToolbar()

    companion object {

        @JvmStatic
        val TAG = BaseAddonFragment::class.java.simpleName

        private const val NO_ITEMS_CHILD = 1
        private const val CONTENT_AVAILABLE_CHILD = 2

        // Bundle key shared with subclasses' newInstance; the setter is private so only this class
        // can change it.
        @JvmStatic
        var PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
            private set
    }
}
