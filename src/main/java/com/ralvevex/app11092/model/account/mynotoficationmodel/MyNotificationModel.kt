/*
 * A notification about another user's action. The extension fullName gives that user's display
 * name.
 */
package com.ralvevex.app11092.model.account.mynotoficationmodel

import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.account.acountmodel.userName
import org.joda.time.LocalDateTime

/**
 * Something another user did that concerns this client, and when.
 */
class MyNotificationModel(val account: Account? = null, val userAvatarName: String? = null,
                          val action: String? = null, val actionTime: LocalDateTime = LocalDateTime(0))

/**
 * Empty when there is no account or when the account has no non-blank first or last name.
 */
fun MyNotificationModel.fullName(): String = account?.userName() ?: ""
