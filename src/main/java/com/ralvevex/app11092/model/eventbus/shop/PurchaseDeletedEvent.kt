/*
 * Declares a marker class without fields that has meaning only through its type.
 */
package com.ralvevex.app11092.model.eventbus.shop

class PurchaseDeletedEvent
