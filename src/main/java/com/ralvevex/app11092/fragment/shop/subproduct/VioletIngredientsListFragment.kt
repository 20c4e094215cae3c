package com.ralvevex.app11092.fragment.shop.subproduct

/**
 * The Violet shop shows the ingredients list of the Essential style: Blueberry's screen.
 */
typealias VioletIngredientsListFragment = BlueberryIngredientsListFragment
