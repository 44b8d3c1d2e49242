/*
 * Chooses between the login password page and the email signup page.
 */
package com.galratix.android.lib.auth

enum class AuthenticationType {
    LOGIN,
    REGISTER
}
