package com.ralvevex.app11092.model.settings

/**
 * A marketing popup shown [delay] milliseconds after its [trigger] screen opens; with both
 * [buttonTitle] and [url] it has a button opening the url.
 */
class AppPopup(val title: String? = null, val description: String? = null, val image: String? = null,
               val delay: Long = 0, val buttonTitle: String? = null, val url: String? = null,
               val trigger: TriggerType = TriggerType.ANY)
