/*
 * Declares the one hook a template uses to launch private login.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {
    abstract fun startPrivateLoginActivity(context: Context)
}
