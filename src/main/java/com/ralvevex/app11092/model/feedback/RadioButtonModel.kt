package com.ralvevex.app11092.model.feedback

import java.io.Serializable

/**
 * One choice of a radio question; its [text] is the answer sent.
 */
class RadioButtonModel(val id: Int = 0, val text: String = "") : Serializable
