package com.ralvevex.app11092.model.account

/**
 * Who wrote a post, comment or like: a client of the app or its admin.
 */
enum class OwnerType { CLIENT, ADMIN }
