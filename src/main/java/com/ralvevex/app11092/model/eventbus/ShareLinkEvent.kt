/*
 * Class with no fields, so any two instances compare unequal by identity.
 */
package com.ralvevex.app11092.model.eventbus

class ShareLinkEvent
