/*
 * Defines the two sides of the events list screen. The view receives pages, single-event updates
 * and errors, and also acts as the click, refresh and drawer listener. The presenter loads the
 * first and later pages, decides when paging may run, shares events and toggles attendance.
 */
package com.ralvevex.app11092.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventsResponseModel
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    /**
     * One view object implements every adapter click listener and the swipe refresh listener, so
     * the same instance can be handed to both the adapter and the refresh layout.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener, BaseEventAdapter.OnEventLocationClickListener,
            OnDrawerOptionEnabled {

        fun onGetEventsSuccess(response: EventsResponseModel)
        fun onLoadMoreEventsSuccess(response: EventsResponseModel)
        fun updateEvent(eventId: Long)
        /**
         * Both arguments are nullable, so the view has to cope with a missing id or message.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEvents()
        abstract fun loadMoreEvents()
        /**
         * Checked before loadMoreEvents so paging does not start while a request runs or after the
         * last page.
         */
        abstract fun shouldLoadMore(): Boolean
        abstract fun onPause()
        abstract fun serverTitle(): String?
        abstract fun shareEvent(fragment: Fragment, event: Event)
        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)
    }
}
