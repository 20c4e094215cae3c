package com.ralvevex.app11092.model.settings

/**
 * The screen whose opening shows a popup; ANY shows it on start.
 */
enum class TriggerType { ANY, FEED, SHOP, BOOKING, EVENTS, ABOUT_US, PROFILE }
