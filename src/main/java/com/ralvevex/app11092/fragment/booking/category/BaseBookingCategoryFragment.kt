/*
 * Shows a pull-to-refresh list of booking categories, and leaves the layout resource and the way
 * the toolbar title is set to subclasses. The host activity is cast to MenuController in onAttach.
 * onViewCreated then builds the presenter, adapter and brand colours from it and fires the first
 * request, so attach must run before view creation. Results come back through
 * onRequestBookingCategoriesSuccess or onRequestBookingCategoriesError. Both stop the refresh
 * spinner and flip the ViewFlipper to the list child.
 */
package com.ralvevex.app11092.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.booking.BookingCategory
import com.ralvevex.app11092.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
        /**
         * Index of the ViewFlipper child that holds the list. Both result callbacks switch to it,
         * so the flipper in every subclass layout must keep the recycler at position 1, after the
         * child shown by default at index 0.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    protected lateinit var menuController: MenuController

    protected lateinit var presenter: BookingCategoryContract.Presenter

    private lateinit var recyclerAdapter: BookingCategoryAdapter

    /**
     * These views are bound by id through the view delegate, so the layout named by layoutRes
     * needs every one of these ids.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.category_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Layout resource inflated in onCreateView; each concrete subclass supplies its own.
     */
    abstract val layoutRes: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // menuController is lateinit and is read throughout onViewCreated, so the host activity
        // must implement MenuController and be attached first.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time the view is created, with this fragment as its view
        // and the menu controller as the source of its repository and storage.
        presenter = BookingCategoryPresenter(this, menuController)

        placeholder.setColor(menuController.brandColor)

        with(recycler) {
            setHasFixedSize(true)
            // The placeholder is registered as the recycler's empty view, so it appears when the
            // adapter holds no items.
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
        }

        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.adapter = recyclerAdapter

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseBookingCategoryFragment)
        }

        // Starts the first load once all views are wired; the result arrives later through one of
        // the two callbacks below.
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Prefers the booking title from the stored menu configuration and falls back to the
        // CATEGORIES string when that title is null or empty.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty()
                ?: getString(R.string.CATEGORIES))
    }

    abstract fun setToolbarTitle(title: String)

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.apply {
            // Stops the spinner on pause so a request still in flight does not leave it spinning
            // when the screen comes back.
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Only categories whose isVisible flag is set reach the adapter; for example, five
        // received with two hidden shows three rows.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // context is forced non-null here, so this callback requires the fragment to still be
        // attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled(): Boolean {
        return true
    }
}
