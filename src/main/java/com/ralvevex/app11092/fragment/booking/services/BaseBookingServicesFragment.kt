/*
 * Shows the booking services of one category in a pull-to-refresh list and hands loading to a
 * BookingServicesPresenter built from the fragment arguments. The host activity must implement
 * MenuController. It is captured in onAttach and read in onViewCreated for the brand color, the
 * presenter and navigation, so attachment must come before view creation. Subclasses supply the
 * layout, the adapter and how the toolbar title is set. Services load when the view is created and
 * again on each pull. The success and error callbacks both stop the spinner and flip to the list.
 */
package com.ralvevex.app11092.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName

        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        /**
         * Index of the ViewFlipper child that holds the list. Both presenter callbacks switch to
         * it, so each layout's flipper must keep the list at index 1.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    /**
     * Inflated by onCreateView. The layout must contain every id that the view delegates below
     * look up.
     */
    abstract val layoutRes: Int

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var presenter: BookingServicesContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var categoryName: String
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Set here so it is ready before onViewCreated reads brandColor and passes it to the
        // presenter.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing category id reads as 0. A missing arguments bundle or category name throws
        // NullPointerException, so instances need both values, as newInstance in subclasses
        // provides.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME)!!
        // A new presenter is created each time the view is created. State held by an earlier
        // presenter is not passed to it.
        presenter = BookingServicesPresenter(this, menuController, categoryId)
        placeholder.setColor(menuController.brandColor)
        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            setLayoutManager(LinearLayoutManager(activity))
            // The presenter must be assigned before this call because a subclass adapter may bind
            // presenter members, and an unset lateinit would throw.
            recyclerAdapter = recyclerAdapter()
            adapter = recyclerAdapter
        }
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is the listener through the contract View, so a pull runs onRefresh.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val defaultToolbarTitle = getString(R.string.SERVICES)
        // Reapplied on every resume. The SERVICES string is used when the category name yields
        // null.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: defaultToolbarTitle)
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun recyclerAdapter(): BaseBookingServiceAdapter

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner that would otherwise still show when the fragment returns.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    /**
     * A function-valued property rather than a method, so subclasses can hand it to their adapter
     * and override it.
     */
    protected open val onBookingServiceItemClick = fun(bookingService: BookingService, position: Int) {
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        // Services without additional options go straight to the calendar; otherwise the item is selected
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title, bookingService.description, ArrayList())
        } else {
            // A repeated tap on the selected service does nothing. Example: with serviceId 5,
            // tapping id 5 is ignored, while tapping id 7 stores 7, highlights that row and
            // scrolls to it.
            if (presenter.serviceId != bookingService.id) {
                presenter.serviceId = bookingService.id
                recyclerAdapter.selectItem(position)
                recycler.smoothScrollToPosition(position)
            }
        }
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        // Lets the empty-list placeholder show its message if the new list is empty.
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Throws if the fragment is detached when the error arrives. The adapter keeps whatever
        // list it already had.
        context!!.showErrorToast(errorId, errorMsg)
    }
}
