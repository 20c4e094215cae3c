/*
 * Builds its form in code: three prefilled fields and a save button styled by the subclass. Save
 * checks the fields, then sends them with the stored email through changeContactInfo on the
 * dialog's own Job. On success it updates the stored account, runs the callback given to
 * setRequest with its text, and dismisses. The Job is cancelled in onDestroy.
 */
package com.ralvevex.app11092.fragment.account.usernamephonesetter

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.ClientContactInfo
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.toast.showErrorToast
import kotlinx.coroutines.Job

/**
 * Asks for the first name, last name and phone the account lacks, saves them
 * (PUT Client/ContactInfo) and then makes the pending request with its text.
 */
abstract class BaseUserDataInputDialog : DialogFragment() {

    /**
     * Set in onCreateDialog before styleSaveButton runs, since subclasses read brand colours from
     * it.
     */
    protected lateinit var menuController: MenuController
    private var text: String = ""
    /**
     * Without setRequest the contact data is still saved, but no request follows.
     */
    private var callback: MakeRequestCallback? = null
    private val job = Job()

    /**
     * Returns the dialog itself, so the call chains straight into show().
     */
    fun setRequest(text: String, callback: MakeRequestCallback) = apply {
        this.text = text
        this.callback = callback
    }

    /**
     * Colours the save button in the template's way.
     */
    protected abstract fun styleSaveButton(button: Button)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        menuController = context.castActivity(MenuController::class.java)
        val account = menuController.accountManager.restoreAccount()
        // With no stored account the fields start empty.
        val firstNameEt = EditText(context).apply { setHint(R.string.FIRST_NAME); setText(account?.firstName) }
        val lastNameEt = EditText(context).apply { setHint(R.string.LAST_NAME); setText(account?.lastName) }
        val phoneEt = EditText(context).apply {
            setHint(R.string.PHONE)
            inputType = InputType.TYPE_CLASS_PHONE
            setText(account?.phoneNumber)
        }
        val saveBtn = Button(context).apply { setText(R.string.SAVE) }
        styleSaveButton(saveBtn)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // This is 16 dp in pixels: at a density of 2.0 it gives 32 px on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.PLEASE_FILL_YOUR_DATA) })
            addView(firstNameEt)
            addView(lastNameEt)
            addView(phoneEt)
            addView(saveBtn)
        }
        saveBtn.setOnClickListener {
            val fields = listOf(firstNameEt to R.string.WRONG_FIRST_NAME_VALIDATION,
                    lastNameEt to R.string.WRONG_LAST_NAME_VALIDATION, phoneEt to R.string.WRONG_PHONE_NUMBER_VALIDATION)
            // Only the first blank field in the list's order gets an error; with the first name
            // and the phone both blank, only the first name is marked until it is filled.
            val invalid = fields.firstOrNull { it.first.text.isBlank() }
            if (invalid != null) {
                invalid.first.error = getString(invalid.second)
                return@setOnClickListener
            }
            // Values are trimmed, and the blank check above ensures none is empty after trimming.
            save(firstNameEt.text.toString().trim(), lastNameEt.text.toString().trim(), phoneEt.text.toString().trim())
        }
        return AlertDialog.Builder(context).setView(content).create()
    }

    /**
     * A failed save leaves the dialog open and shows a toast only while the dialog still has a
     * context.
     */
    private fun save(firstName: String, lastName: String, phone: String) {
        val account = menuController.accountManager.restoreAccount()
        menuController.myAccountRepository.changeContactInfo(ClientContactInfo(firstName, lastName, phone, account?.email), job, {
            // With no stored account nothing is written locally, but the pending request still
            // goes on.
            account?.let {
                it.firstName = firstName
                it.lastName = lastName
                it.phoneNumber = phone
                menuController.accountManager.storeAccount(it)
            }
            // The pending request runs before dismiss, with the text given to setRequest.
            callback?.makeRequest(text)
            dismiss()
        }, { errorId, errorMsg -> context?.let { showErrorToast(it, errorId, errorMsg) } })
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    companion object {
        val TAG: String = BaseUserDataInputDialog::class.java.simpleName
    }
}
