/*
 * Declares a marker type with no fields, so only its class carries meaning.
 */
package com.ralvevex.app11092.model.eventbus.login

class LogInEvent
