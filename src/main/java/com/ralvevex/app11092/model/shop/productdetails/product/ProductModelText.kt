package com.ralvevex.app11092.model.shop.productdetails.product

/**
 * All description blocks, each as its title and text on separate lines, blocks apart by a blank
 * line.
 */
fun listFormattedDescription(product: ProductModel): String =
        product.descriptions.orEmpty().joinToString("\n\n") { description ->
            listOfNotNull(description.title, description.text).joinToString("\n")
        }

fun isOutOfStock(product: ProductModel): Boolean = product.isOutOfStock()
