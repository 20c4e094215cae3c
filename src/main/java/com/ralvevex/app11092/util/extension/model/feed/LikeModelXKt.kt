/*
 * Shortcuts to a LikeModel's owner fields; ownerId falls back to -1 without an owner, while name
 * and image stay nullable.
 */
@file:JvmName("LikeModelXKt")

package com.ralvevex.app11092.util.extension.model.feed

import com.ralvevex.app11092.model.account.OwnerType
import com.ralvevex.app11092.model.feed.LikeModel

inline val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

inline fun LikeModel.ownerId() = owner?.id ?: -1

inline fun LikeModel.ownerName() = owner?.userName

inline fun LikeModel.ownerImageName() = owner?.imageName
