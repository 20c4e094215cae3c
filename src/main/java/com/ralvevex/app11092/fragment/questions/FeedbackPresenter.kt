/*
 * Forwards submitted answers to the feedback repository obtained from the menu controller, passing
 * along the view's success and error callbacks so results are reported back to the dialog.
 */
package com.ralvevex.app11092.fragment.questions

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.FeedbackRepository
import com.ralvevex.app11092.model.feedback.AnswerModel

class FeedbackPresenter(
        view: FeedbackDialogFragment,
        menuController: MenuController) : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View
    private val feedbackRepository: FeedbackRepository

    init {
        this.view = view as FeedbackContract.View
        this.feedbackRepository = menuController.feedbackRepository
    }

    override fun sendFeedback(answerModel: AnswerModel) {
        // The coroutineContext inherited from BasePresenter is passed with method references, so
        // both callbacks are bound to this particular view instance.
        feedbackRepository.sendAnswers(
                answerModel, coroutineContext, view::onSendFeedbackSuccess, view::showErrorMessage)
    }
}
