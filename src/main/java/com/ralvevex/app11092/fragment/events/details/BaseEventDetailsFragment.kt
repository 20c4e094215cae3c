/*
 * Base for the event details screen. After the view is created it makes a presenter and loads the
 * event whose id is in the arguments. A successful load runs fillData, initViews and setListeners
 * in that order; subclasses may extend each one but must call super. Errors only show a toast. The
 * title is fetched from the presenter on every resume, and onPause is passed on to the presenter.
 */
package com.ralvevex.app11092.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.toast.showErrorToast
import timber.log.Timber

/**
 * The details of one event (id in the "EXTRA_EVENT_ID" argument): image, name, description,
 * location and the attend button; the variants style the attend states and add share and map.
 */
abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        const val TAG = "BaseEventDetailsFragment"
    }


    @get:LayoutRes
    abstract val layoutRes: Int

    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated. onResume, onPause and onRefresh all use it, so they must not run
     * before the view exists.
     */
    protected lateinit var presenter: EventDetailsContract.Presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val locationTv: TextView by view(R.id.location_text)
    protected val containerAttendLl: LinearLayout by view(R.id.container_attend)
    protected val attendIconIv: ImageView by view(R.id.attend_icon)
    protected val attendTv: TextView by view(R.id.attend_text)
    private val imageView: ImageView by view(R.id.image)
    private val nameTv: TextView by view(R.id.name)
    private val descriptionTv: TextView by view(R.id.description)

    /**
     * Lazy, so the arguments are first read in onViewCreated. A missing bundle throws, and a
     * missing key gives 0.
     */
    private val eventId by lazy { arguments!!.getLong("EXTRA_EVENT_ID") }

    abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventDetailsPresenter(this, menuController)
        presenter.loadEventDetails(eventId)
    }

    override fun onResume() {
        super.onResume()
        // A null title from the server becomes an empty title.
        setToolbarTitle(presenter.serverTitle().orEmpty())
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onRefresh() {
        // A refresh reloads the same id, and a successful reload runs the fill, init and listener
        // steps again.
        presenter.loadEventDetails(eventId)
    }

    override fun onLoadEventSuccess(event: Event) {
        // Order matters to subclasses: the data is shown first, then the attend state, then the
        // click handlers.
        fillData(event)
        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun fillData(event: Event) {
        nameTv.text = event.name
        descriptionTv.text = event.description
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image)
    }

    /**
     * Shows the attend button, as the list rows do, when exactly one of canSubscribe and
     * isSubscribed is true.
     */
    @CallSuper
    open fun initViews(event: Event) {
        // For example, canSubscribe true with isSubscribed false shows the button, while both true
        // or both false hide it.
        containerAttendLl.setVisible(event.canSubscribe != event.isSubscribed)
    }

    @CallSuper
    open fun setListeners(event: Event) {
        // The handler is replaced on each successful load. The presenter call takes no arguments,
        // so the presenter decides itself which event is affected.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            preventMultipleClick(containerAttendLl)
            presenter.onEventAttendClicked()
        }
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }
}
