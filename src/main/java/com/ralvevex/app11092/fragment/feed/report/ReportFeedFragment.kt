/*
 * Shows three report reasons and a progress button for reporting one feed item, whose id comes
 * from the arguments that newInstance sets. A click first checks that a reason is chosen and that
 * a login token exists. If either is missing, it shows a hint toast or opens sign-in. Otherwise it
 * starts the button's progress and hands a ReportModel to the presenter built in onViewCreated.
 * The presenter answers through onReportFeedSuccess or onReportFeedError, whose follow-up work
 * goes through afterMorphingExecutor, and success leaves the screen by popping the back stack.
 */
package com.ralvevex.app11092.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.feed.ReportModel
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.view.cpb.CircularProgressButton

import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    private lateinit var presenter: ReportFeedContract.Presenter
    /**
     * Host activity seen as MenuController, set in onAttach and used from onViewCreated on for
     * styling, the account manager, navigation and the presenter's repository.
     */
    private lateinit var menuController: MenuController
    /**
     * Looked up on each use, so it must only be read while the fragment's view exists. Array order
     * defines the reason index sent in the report.
     */
    private val radioButtons get() = run {
        arrayOf(view!!.findViewById<AppCompatRadioButton>(R.id.reportOption1),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption2),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption3))
    }
    // Delays result handling until the report button has finished morphing
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.v(TAG, "onAttach")
        // activity!! throws if the fragment is attached without an activity.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        val reportToolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val statusBar = view.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, reportToolbar, statusBar)
        // Built here rather than in onAttach because it needs menuController, which onAttach sets;
        // each new view gets a fresh presenter.
        presenter = ReportFeedPresenter(this, menuController)
        val reportButton = view.findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.brandColor)
        reportButton.setOnClickListener { onReportClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    private fun onReportClicked(view: View) {
        Timber.v(TAG, "onReportClicked")
        // With no checked reason nothing is sent, so chosenIndex never returns -1 on this path.
        if (isSomethingChosen().not()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        // Without a stored token no report is sent and the user is taken to sign-in instead.
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { it.isChecked }
    }

    private fun requestReportFeed() {
        Timber.v(TAG, "requestReportFeed")
        // -1 only if the arguments lack the key, which newInstance always puts.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        // Index into radioButtons, so with reportOption2 checked the model carries 1.
        val chosenIndex = chosenIndex()
        val reportModel = ReportModel(feedId, chosenIndex)
        // Puts the button into its progress state before the request, so the later success or
        // error call can switch it from there.
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(reportModel)
    }

    private fun chosenIndex(): Int {
        // If more than one button is checked, the first in array order wins.
        for ((index, radioButton) in radioButtons.withIndex()) {
            if (radioButton.isChecked) {
                return index
            }
        }
        return -1
    }

    override fun onReportFeedSuccess() {
        Timber.v(TAG, "onReportFeedSuccess")
        // The success state is shown at once, while the toast and leaving the screen wait in the
        // executor.
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()
        afterMorphingExecutor.runPending {
            showToast(context!!, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            // Returns to the previous back stack entry, closing the report screen.
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onReportFeedError")
        afterMorphingExecutor.runPending {
            // The user may have left the screen while the block was pending, so a missing view
            // skips both the error state and the toast.
            if (view == null) return@runPending
            view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    /**
     * Keeps the navigation drawer disabled on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * Valid only after onViewCreated, because presenter is lateinit.
     */
    override fun getPresenter(): BasePresenter {
        return presenter
    }

    companion object {

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        val TAG = ReportFeedFragment::class.java.simpleName

        /**
         * Only place the feed id is put into the arguments; requestReportFeed reads it back under
         * FEED_ID_EXTRA.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args
            return fragment
        }
    }
}
