package com.ralvevex.app11092.model.shop

import com.ralvevex.app11092.model.shop.productdetails.option.Option

/**
 * One option name (title) of a product with the distinct values offered for it; index is the
 * order in which the name first appears.
 */
class DimensionsModel(val index: Int, val title: String, val options: List<Option>)
