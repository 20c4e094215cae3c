/*
 * Declares an empty class with no constructor parameters and no state.
 */
package com.ralvevex.app11092.model.eventbus.shop

class FinishAddProductEvent
