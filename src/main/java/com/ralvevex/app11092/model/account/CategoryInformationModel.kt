package com.ralvevex.app11092.model.account

/**
 * A profile tab: [categoryType] 0 feeds, 1 purchases, 2 bookings, 3 wishes, with its item count.
 */
class CategoryInformationModel(val categoryType: Int, var counter: Int = 0)
