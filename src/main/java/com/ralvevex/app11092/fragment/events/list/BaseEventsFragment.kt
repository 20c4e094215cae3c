/*
 * The events list shared by the variants. The fragment itself serves as the adapter's four click
 * listeners and as the bottom-scroll listener. onViewCreated creates the presenter, styles the
 * placeholder and the spinner, builds the recycler with the subclass's adapter, and starts the
 * first load. The presenter answers through onGetEventsSuccess, onLoadMoreEventsSuccess,
 * updateEvent or onRequestError. The toolbar menu's calendar item opens the events calendar.
 */
package com.ralvevex.app11092.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventsResponseModel
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.activity.maps.MapActivity
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import timber.log.Timber

/**
 * The events list shared by the variants: pull-to-refresh, paging at the bottom of the list, and
 * the row clicks (details, share, attend, location).
 */
abstract class BaseEventsFragment : BaseFragment(), EventsContract.View,
        RecyclerBottomScrolledListener.BottomScrolledListener {

    companion object {
        const val TAG = "BaseEventsFragment"
    }


    @get:LayoutRes
    abstract val layoutRes: Int

    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, before initRecycler. onResume, onPause and the click handlers all
     * rely on it.
     */
    protected lateinit var presenter: EventsContract.Presenter
    /**
     * Set in initRecycler, so a subclass that overrides it must call super before touching the
     * adapter.
     */
    protected lateinit var adapter: BaseEventAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    abstract fun setToolbarTitle(title: String)

    abstract fun getRecyclerAdapter(menuController: MenuController, onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutRes, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_events, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_calendar) {
            menuController.navigationController.goEventsCalendar()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventsPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        initRecycler()
        // Setting the spinner in code does not fire onRefresh, so it is shown here and the first
        // load is started directly below.
        refreshLayout.isRefreshing = true
        presenter.loadEvents()
    }

    @CallSuper
    open fun initRecycler() {
        // this is passed four times because the fragment implements all four listener interfaces
        // of the adapter.
        adapter = getRecyclerAdapter(menuController, this, this, this, this)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // The scroll listener calls onScrolled when the list nears its bottom.
        recyclerView.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(presenter.serverTitle().orEmpty())
    }

    override fun onPause() {
        super.onPause()
        // The spinner is switched off on pause, so it is not left running if a reply does not
        // arrive.
        refreshLayout.isRefreshing = false
        presenter.onPause()
    }

    override fun onRefresh() {
        presenter.loadEvents()
    }

    override fun onScrolled() {
        // The presenter decides on each bottom-scroll event, so repeated events start another page
        // only when it allows.
        if (presenter.shouldLoadMore()) presenter.loadMoreEvents()
    }

    override fun onGetEventsSuccess(response: EventsResponseModel) {
        refreshLayout.isRefreshing = false
        // The first page goes through setEvents and later pages through addEvents. The placeholder
        // is shown only when the first page is empty.
        adapter.setEvents(response.data)
        placeholder.setVisible(response.data.isEmpty())
    }

    override fun onLoadMoreEventsSuccess(response: EventsResponseModel) {
        adapter.addEvents(response.data)
    }

    override fun updateEvent(eventId: Long) {
        adapter.updateEvent(eventId)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        // On error the placeholder and rows are left as they were, and only the spinner and a
        // toast change.
        refreshLayout.isRefreshing = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    override fun onEventItemClick(event: Event) {
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.showLocation(context!!, event.location)
    }
}
