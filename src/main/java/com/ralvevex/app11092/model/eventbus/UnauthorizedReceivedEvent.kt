/*
 * Plain class that holds nothing, so two instances never compare equal.
 */
package com.ralvevex.app11092.model.eventbus

class UnauthorizedReceivedEvent
