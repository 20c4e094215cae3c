package com.ralvevex.app11092.model.feedback

/**
 * Answered by picking one of [radioButtons].
 */
class RadioQuestion(val radioQuestionId: Int = 0, text: String = "",
                    val radioButtons: List<RadioButtonModel> = emptyList()) : BaseQuestion(text)
