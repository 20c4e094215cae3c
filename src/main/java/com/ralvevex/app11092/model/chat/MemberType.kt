/*
 * The role of a chat member: a client, or the admin (the app's support).
 */
package com.ralvevex.app11092.model.chat

enum class MemberType {
    CLIENT,
    ADMIN
}
