/*
 * Declares an empty class carrying no values, so only its type tells it apart.
 */
package com.ralvevex.app11092.model.eventbus.shop

class UpdateFreeCounterEvent
