/*
 * Loads events in pages through the event repository, tracks where the next page starts and
 * whether more pages exist, and forwards results or errors to the view. Attendance toggles call
 * subscribe or unsubscribe and then ask the view to update that one event. Sharing keeps its
 * helper so that onPause can cancel it. loadEvents and loadMoreEvents set isLoading, and either
 * findLastItemId or the error callback clears it.
 */
package com.ralvevex.app11092.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.EventRepository
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventsResponseModel
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.tool.ShareMessageBuilder
import com.ralvevex.app11092.util.ShareHelper

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View, private val menuController: MenuController) : EventsContract.Presenter() {

    /**
     * Read from the menu controller once, at construction.
     */
    private val eventRepository: EventRepository = menuController.eventRepository
    private var shareHelper: ShareHelper? = null
    /**
     * Id of the last event received. It stays null until a non-empty page arrives and is passed as
     * the cursor for the next page.
     */
    private var lastEventId: Long? = null
    /**
     * Copied from each successful response. Once it is true, shouldLoadMore returns false.
     */
    private var isLast = false
    private var isLoading = false

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // A null cursor asks for the first page, and the result still passes through
        // findLastItemId so the cursor and isLast are reset from it.
        eventRepository.getEvents(null, coroutineContext, {
            findLastItemId(it)
            view.onGetEventsSuccess(it)
        }, {
            errorId, errorMsg -> isLoading = false
                view.onRequestError(errorId, errorMsg)

        })
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        // If no non-empty page has arrived yet, lastEventId is still null and this requests the
        // same page as loadEvents.
        eventRepository.getEvents(lastEventId, coroutineContext, {
            findLastItemId(it)
            view.onLoadMoreEventsSuccess(it)
        }, {
            errorId, errorMsg -> isLoading = false
                view.onRequestError(errorId, errorMsg)
        })
    }

    private fun findLastItemId(response: EventsResponseModel) {
        // Clears the loading flag before reading the page. For example, a page with ids 5, 4, 3
        // sets lastEventId to 3, while an empty page keeps the previous cursor but still records
        // isLast.
        isLoading = false
        val data = response.data
        isLast = response.isLast
        if (data.isNotEmpty())
            lastEventId = data[data.size - 1].id
    }

    override fun shouldLoadMore(): Boolean {
        // For example, isLast false with no request running gives true, and a pending request or a
        // final page gives false.
        return !isLast && !isLoading
    }

    private fun subscribeEvent(eventId: Long) {
        // Unlike the list loads, these calls leave isLoading alone, so they never block paging.
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            view.updateEvent(eventId)
        }, view::onRequestError)
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId, coroutineContext, {
            view.updateEvent(eventId)
        }, view::onRequestError)
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe)
            subscribeEvent(eventId)
        else
            unSubscribeEvent(eventId)
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        // The fragment must be attached, because its context is force-unwrapped.
        val eventText = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage.appSettings.shareConfig, event)
        // Each call replaces the stored helper, so onPause can cancel only the most recent share.
        shareHelper = ShareHelper(fragment, eventText, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
