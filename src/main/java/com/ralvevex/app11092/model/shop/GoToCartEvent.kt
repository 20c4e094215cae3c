package com.ralvevex.app11092.model.shop

/**
 * Posted by the shopping dialog's "go to cart" button; carries nothing.
 */
class GoToCartEvent
