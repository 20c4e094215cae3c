/*
 * Specializes the shared events list screen for a second visual style. It supplies its own layout,
 * the matching adapter, divider lines between rows, and a custom toolbar layout set up together
 * with the inherited toolbar. Titles are written to the custom layout rather than to the toolbar
 * directly.
 */
package com.ralvevex.app11092.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    /**
     * Public, unlike the status bar field in the other style, and bound to the substance_toolbar
     * id in this fragment's layout.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup and hands both the custom toolbar layout and the inherited
        // toolbar to the shared setup helper.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // Delegates to the custom layout's setTitle instead of writing toolbar.title.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // Draws vertical-orientation dividers between rows after the base recycler setup, whereas
        // the other style adds spacing instead.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getRecyclerAdapter(menuController: MenuController, onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): SubstanceEventAdapter {
        // Returns the style-specific adapter, with the four listeners passed through in the same
        // order.
        return SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_events_substance

    companion object {
        /**
         * Fully qualified class name of this fragment.
         */
        val TAG: String = SubstanceEventsFragment::class.java.name

        /**
         * Each call builds a fresh instance with no argument bundle.
         */
        fun newInstance() : SubstanceEventsFragment = SubstanceEventsFragment()
    }
}
