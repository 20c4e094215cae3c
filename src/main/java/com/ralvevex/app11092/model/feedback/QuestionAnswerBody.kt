/*
 * One answer: its text, the question it answers and the answering client.
 */
package com.ralvevex.app11092.model.feedback

class QuestionAnswerBody(val answer: String, val questionId: Int, val clientId: Int)
