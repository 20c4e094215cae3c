/*
 * Declares a fieldless class whose instances carry nothing but their type.
 */
package com.ralvevex.app11092.model.eventbus.shop

class WishDeletedEvent
