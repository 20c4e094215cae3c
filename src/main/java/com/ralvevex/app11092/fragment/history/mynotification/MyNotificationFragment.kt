/*
 * Shows the user's notifications in a divided vertical list inside a card. The host activity, cast
 * to MenuController on attach, is passed to both the list adapter and the presenter. Once the view
 * exists, the fragment builds the list, creates the presenter and asks it for notifications, which
 * come back through onNotificationReceived.
 */
package com.ralvevex.app11092.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app11092.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    private val card by view<CardView>(R.id.card)
    private val recycler by view<RecyclerView>(R.id.recycler)

    /**
     * Set in onAttach; the cast there throws if the host activity does not implement
     * MenuController.
     */
    private lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, so calling getPresenter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    override fun getPresenter(): MyNotificationContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val divider = ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(divider))
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // The adapter must exist before the presenter is created and asked for data below, because
        // onNotificationReceived writes to it.
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    /**
     * An empty list hides the card and leaves the adapter's previous items untouched; a non-empty
     * one shows the card and replaces the adapter's data.
     */
    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        if (notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }

    companion object {

        fun newInstance(): MyNotificationFragment {
            return MyNotificationFragment()
        }
    }
}
