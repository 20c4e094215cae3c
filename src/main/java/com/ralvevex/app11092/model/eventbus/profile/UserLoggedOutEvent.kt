/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.ralvevex.app11092.model.eventbus.profile

class UserLoggedOutEvent
