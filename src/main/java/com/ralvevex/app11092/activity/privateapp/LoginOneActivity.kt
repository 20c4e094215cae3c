/*
 * Login screen variant with a white button and black text, whose email and password validators
 * report to dedicated error labels and switch between this screen's default and error colors; it
 * also shows the app name.
 */
package com.ralvevex.app11092.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {
    companion object {
        /**
         * Launch helper; the intent carries no extras.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }

    override val layoutRes = R.layout.activity_login_one

    override val loginButtonFilledColor = Color.WHITE
    override val loginButtonTextColor = Color.BLACK

    private val appNameView: TextView by view(R.id.app_name_view)
    private val emailErrorView: TextView by view(R.id.email_error_label)
    private val passwordErrorView: TextView by view(R.id.password_error_label)

    /**
     * The getter builds a new ValidationHelper with fresh validators on every access, so each
     * button click validates with new instances bound to the current views and colors.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper()
            .add(EmailValidator(emailEt, null, emailErrorView,
                    ContextCompat.getColor(this,R.color.login_one_default_color),
                    ContextCompat.getColor(this,R.color.login_one_error_color)))
            .add(PasswordValidator(passwordEt, null, passwordErrorView,
                    ContextCompat.getColor(this,R.color.login_one_default_color),
                    ContextCompat.getColor(this,R.color.login_one_error_color)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, which has already inflated the layout.
        appNameView.text = getString(R.string.app_name)
    }
}
