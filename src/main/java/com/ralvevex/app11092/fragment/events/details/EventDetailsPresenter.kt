/*
 * Loads one event by id through the repository, caches it together with that id, and forwards
 * success or failure to the view. Attendance clicks read the cached subscription flag to choose
 * between subscribing and unsubscribing. On success, both flags in the cache are flipped locally
 * rather than reloaded. Sharing builds a message from the app's share config and hands it to a
 * ShareHelper, which onPause can cancel. loadEventDetails must succeed before any attend click,
 * because the event is only set in its success callback.
 */
package com.ralvevex.app11092.fragment.events.details

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.EventRepository
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.tool.ShareMessageBuilder
import com.ralvevex.app11092.util.ShareHelper

import timber.log.Timber

class EventDetailsPresenter(
    private val view: EventDetailsContract.View,
    private val menuController: MenuController
) : EventDetailsContract.Presenter() {

    companion object {
        /**
         * Sentinel id, kept until loadEventDetails stores a real one.
         */
        private const val NO_EVENT_ID = -1L
    }

    private val eventRepository: EventRepository = menuController.eventRepository

    /**
     * Set only in the success callback of loadEventDetails, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var event: Event
    private var eventId = NO_EVENT_ID
    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String =
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        // The id is stored before the request, so subscribe and unSubscribe use it even if loading
        // then fails.
        this.eventId = eventId
        eventRepository.getEventDetails(eventId, coroutineContext,
            onSuccess = {
                this.event = it
                view.onLoadEventSuccess(it)
            },
            onFailed = view::onRequestError)
    }

    override fun onEventAttendClicked() {
        // The choice rests on the cached event, so each click acts on the state left by the last
        // successful call.
        if (!event.isSubscribed) subscribe() else unSubscribe()
    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId,
            coroutineContext,
            onSuccess = {
                event = event.copy(
                    canSubscribe = !event.canSubscribe,
                    isSubscribed = !event.isSubscribed
                )
                view.onSubscribeSuccess()
            },
            onFailed = view::onRequestError)
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId,
            coroutineContext,
            onSuccess = {
                event = event.copy(
                    canSubscribe = !event.canSubscribe,
                    isSubscribed = !event.isSubscribed
                )
                view.onUnSubscribeSuccess()
            },
            onFailed = view::onRequestError)
    }

    override fun onPause() {
        // shareHelper stays null until the first share, so a pause before any share does nothing.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        val message = ShareMessageBuilder.createShareEventMessage(
            fragment.context!!,
            menuController.appConfigStorage.appSettings.shareConfig,
            event
        )
        // Each share replaces the stored helper, so only the most recent one can be cancelled in
        // onPause.
        shareHelper = ShareHelper(fragment, message, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
