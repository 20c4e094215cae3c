package com.ralvevex.app11092.model.feedback

import java.io.Serializable

/**
 * A question of a feedback questionnaire.
 */
abstract class BaseQuestion(val text: String = "") : Serializable
