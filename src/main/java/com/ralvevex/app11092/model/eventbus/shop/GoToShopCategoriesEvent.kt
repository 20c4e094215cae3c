/*
 * Defines a stateless class whose instances differ only by reference.
 */
package com.ralvevex.app11092.model.eventbus.shop

class GoToShopCategoriesEvent
