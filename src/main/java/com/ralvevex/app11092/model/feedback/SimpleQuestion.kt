package com.ralvevex.app11092.model.feedback

/**
 * Answered with free text.
 */
class SimpleQuestion(val simpleQuestionId: Int = 0, text: String = "") : BaseQuestion(text)
