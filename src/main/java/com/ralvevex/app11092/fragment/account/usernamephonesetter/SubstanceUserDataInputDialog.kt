/*
 * Gives the user-data dialog's save button a left-to-right brand gradient from MenuController,
 * with white text over it.
 */
package com.ralvevex.app11092.fragment.account.usernamephonesetter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import com.ralvevex.app11092.model.settings.brandgradient.colors

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    override fun styleSaveButton(button: Button) {
        // The drawable replaces the button's whole default background.
        button.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, menuController.brandGradient.colors())
        button.setTextColor(Color.WHITE)
    }

    companion object {
        fun newInstance() = SubstanceUserDataInputDialog()
    }
}
