/*
 * Declares an empty class that holds no fields or behaviour.
 */
package com.ralvevex.app11092.model.eventbus.shop

class GoToSubCategoriesEvent
