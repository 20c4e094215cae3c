package com.ralvevex.app11092.model.feedback

/**
 * Answered by picking one of [variants], image names on the media host; the picked name is the
 * answer sent.
 */
class EmojiQuestion(val emojiQuestionId: Int = 0, text: String = "",
                    val variants: List<String> = emptyList()) : BaseQuestion(text)
