/*
 * Holds one FeedbackShowPlace value in a data class, so equality compares that value.
 */
package com.ralvevex.app11092.model.eventbus.shop

import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent (
        val showPosition: FeedbackShowPlace
)
