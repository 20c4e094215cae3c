package com.ralvevex.app11092.util.extension

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.model.settings.Currency

/**
 * The currency prices are shown in: the signed-in account's, else the stored settings', else the
 * app's default.
 */
fun BaseContract.currentCurrency(): Currency = currency

@JvmName("currentCurrencyOf")
fun currentCurrency(contract: BaseContract): Currency = contract.currency
