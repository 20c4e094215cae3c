package com.ralvevex.app11092.model.settings

import java.io.Serializable
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * A currency prices can be shown in; prices are kept per currency [id].
 */
class Currency(@get:JvmName("id") val id: Int = 0, val code: String = "", val name: String = "",
               @get:JvmName("symbolNative") val symbolNative: String = "") : Serializable {

    fun getId(): Int = id
    fun getSymbolNative(): String = symbolNative

    /**
     * The symbol, then the amount with two decimals rounded half up, as util.formatPrice writes
     * it: "$12.50".
     */
    fun formatPrice(price: Double): String =
            symbolNative + DecimalFormat("0.00").also { it.roundingMode = RoundingMode.HALF_UP }.format(price)
}
