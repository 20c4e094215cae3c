/*
 * Robolectric check of EmptyTextViewValidator on a real EditText: an empty field fails and gets
 * the EMPTY_FIELD string as its error, while a single space passes and sets no error.
 */
package com.ralvevex.app11092.util.validation

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.ralvevex.app11092.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun emptyTextIsRefusedWithTheErrorAndWhitespaceCountsAsContent() {
        val edit = EditText(context)
        val validator = EmptyTextViewValidator(edit, R.string.EMPTY_FIELD)

        assertFalse(validator.isValid())
        assertEquals(context.getString(R.string.EMPTY_FIELD), edit.error.toString())

        // Cleared by hand, so the assertNull below proves only that a passing check sets no error,
        // not that it removes an old one.
        edit.error = null
        edit.setText(" ")
        assertTrue(validator.isValid())
        assertNull(edit.error)
    }
}
