/*
 * Defines the feedback screen's contract: the view gets a success callback and an error callback
 * taking a string resource or a raw message, and the presenter sends answers.
 */
package com.ralvevex.app11092.fragment.questions

import androidx.annotation.StringRes
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {
        fun onSendFeedbackSuccess()
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun sendFeedback(answerModel: AnswerModel)
    }
}
