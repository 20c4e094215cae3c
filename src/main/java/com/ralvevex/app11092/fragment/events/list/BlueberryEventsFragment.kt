/*
 * Specializes the shared events list screen for one visual style. It supplies its own layout, an
 * adapter of the matching style, spacing between rows, and a toolbar and status bar styled through
 * a shared helper. These overrides plug into the inherited screen logic, which also provides
 * menuController, toolbar and recyclerView.
 */
package com.ralvevex.app11092.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app11092.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    /**
     * Bound to the status_bar id in the layout named by layoutRes, and used only to style the
     * status bar in onViewCreated.
     */
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated and passes the inherited toolbar together with this
        // fragment's status bar to the shared styling helper.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes straight onto the plain toolbar, whereas the other style sets it on its
        // custom toolbar layout.
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // Adds vertical spacing on top of the base recycler setup, so dropping the super call
        // would lose that setup.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(menuController: MenuController, onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BlueberryEventAdapter {
        // The concrete adapter decides how rows look in this style, and all four listeners are
        // passed through unchanged.
        return BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_events_blueberry

    companion object {
        /**
         * Fully qualified class name of this fragment.
         */
        val TAG: String = BlueberryEventsFragment::class.java.name

        /**
         * Takes no arguments, and each call builds a fresh instance with no argument bundle.
         */
        fun newInstance(): BlueberryEventsFragment = BlueberryEventsFragment()
    }
}
