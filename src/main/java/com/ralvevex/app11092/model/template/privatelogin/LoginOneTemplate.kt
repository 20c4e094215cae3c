/*
 * Opens the first private-app login screen; its one override hands the caller's context straight
 * to LoginOneActivity.show.
 */
package com.ralvevex.app11092.model.template.privatelogin

import android.content.Context

import com.ralvevex.app11092.activity.privateapp.LoginOneActivity
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
