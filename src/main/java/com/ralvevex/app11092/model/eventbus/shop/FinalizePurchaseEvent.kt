/*
 * Declares a fieldless class that only its type distinguishes from others.
 */
package com.ralvevex.app11092.model.eventbus.shop

class FinalizePurchaseEvent
