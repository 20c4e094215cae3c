/*
 * Declares a fieldless class, so any two instances differ only by reference.
 */
package com.ralvevex.app11092.model.eventbus.profile

class UserLoggedInEvent
