/*
 * Defines the contract between the event details presenter and its screen. The abstract Presenter
 * takes requests such as loading an event, attend clicks and sharing, and the View receives
 * success and error callbacks.
 */
package com.ralvevex.app11092.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.event.Event

interface EventDetailsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        abstract fun onEventAttendClicked()

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun serverTitle(): String?

        abstract fun onPause()
    }

    /**
     * Every View also implements SwipeRefreshLayout.OnRefreshListener and OnDrawerOptionEnabled,
     * so implementers must supply onRefresh and that interface's members as well.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)

        fun onSubscribeSuccess()

        fun onUnSubscribeSuccess()

        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
