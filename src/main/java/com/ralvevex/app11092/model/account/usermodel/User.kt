package com.ralvevex.app11092.model.account.usermodel

import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile

/**
 * A client to open a new chat with.
 */
data class User(val id: Int, val firstName: String?, val lastName: String?, val imageName: String?)

fun fromUserProfile(userProfile: UserProfile) =
        User(userProfile.id, userProfile.firstName, userProfile.lastName, userProfile.imageName)
