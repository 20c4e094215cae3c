/*
 * Request body that carries a list of questionnaire answers.
 */
package com.ralvevex.app11092.model.feedback

class AnswerModel(val answers: List<QuestionAnswerBody>)
