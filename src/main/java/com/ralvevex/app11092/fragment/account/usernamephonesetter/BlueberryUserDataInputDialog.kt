/*
 * Paints the user-data dialog's save button in the flat brand colour from MenuController, with
 * white text.
 */
package com.ralvevex.app11092.fragment.account.usernamephonesetter

import android.graphics.Color
import android.widget.Button

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    override fun styleSaveButton(button: Button) {
        button.setBackgroundColor(menuController.brandColor)
        button.setTextColor(Color.WHITE)
    }

    companion object {
        fun newInstance() = BlueberryUserDataInputDialog()
    }
}
