package com.ralvevex.app11092.model.feedback.feedbackmodel

import com.ralvevex.app11092.model.SerialParcelable
import com.ralvevex.app11092.model.feedback.EmojiQuestion
import com.ralvevex.app11092.model.feedback.RadioQuestion
import com.ralvevex.app11092.model.feedback.SimpleQuestion
import com.ralvevex.app11092.model.serialCreator

/**
 * A questionnaire shown [typeOfShow] a purchase; asked in the order simple, radio, emoji.
 */
class FeedbackModel(private val isActive: Boolean = false,
                    val typeOfShow: FeedbackShowPlace? = null,
                    val simpleQuestions: List<SimpleQuestion> = emptyList(),
                    val radioQuestions: List<RadioQuestion> = emptyList(),
                    val emojiQuestions: List<EmojiQuestion> = emptyList()) : SerialParcelable {

    fun isActive(): Boolean = isActive

    companion object {
        @JvmField val CREATOR = serialCreator<FeedbackModel>()
    }
}

enum class FeedbackShowPlace { BEFORE, AFTER }

/**
 * What a questionnaire is about; [value] is its number in Feedback requests.
 */
enum class FeedbackTarget(val value: Int) { PURCHASE(0) }
