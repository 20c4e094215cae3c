/*
 * Shows the feedback dialog only when questions are given and no fragment with the dialog's tag is
 * already in the manager, so repeated calls don't stack dialogs.
 */
package com.ralvevex.app11092.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app11092.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    val fragmentName = FeedbackDialogFragment.TAG
    var fragment = fragmentManager.findFragmentByTag(fragmentName)

    if (fragment == null && feedbackQuestions != null) {
        fragment = FeedbackDialogFragment.newInstance(feedbackQuestions)
        fragment.show(fragmentManager, fragmentName)
    }
}
