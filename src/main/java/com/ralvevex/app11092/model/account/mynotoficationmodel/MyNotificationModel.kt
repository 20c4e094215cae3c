package com.ralvevex.app11092.model.account.mynotoficationmodel

import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.account.acountmodel.userName

/**
 * Something another user did that concerns this client; [actionTime] is epoch milliseconds.
 */
class MyNotificationModel(val account: Account? = null, val userAvatarName: String? = null,
                          val action: String? = null, val actionTime: Long = 0)

fun MyNotificationModel.fullName(): String = account?.userName() ?: ""
