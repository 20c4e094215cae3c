/*
 * Lists a question's choices as radio buttons in one group under the question text; setAnswers
 * replaces any earlier buttons and getAnswer returns the checked button's text.
 */
package com.ralvevex.app11092.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ralvevex.app11092.model.feedback.RadioButtonModel

/**
 * A question answered by picking one of its choices; the choice's text is the answer.
 */
class RadioButtonsQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val radioGroup = RadioGroup(context)

    init {
        addView(radioGroup)
    }

    fun setAnswers(answers: List<RadioButtonModel>) {
        radioGroup.removeAllViews()
        answers.forEach { answer ->
            radioGroup.addView(RadioButton(context).apply {
                // Each button gets its own id, which the group reports once that button is
                // checked.
                id = generateViewId()
                text = answer.text
            })
        }
    }

    /**
     * With nothing checked the group reports -1, which no button has, so the answer is null.
     */
    override fun getAnswer(): String? =
            radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.text?.toString()
}
