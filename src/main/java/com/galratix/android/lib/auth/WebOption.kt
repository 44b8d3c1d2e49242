/*
 * Each implementation supplies one key and one value, both non-null strings.
 */
package com.galratix.android.lib.auth

/**
 * A query parameter added to the login and signup pages (see generateUrl).
 */
interface WebOption {
    val key: String
    val value: String
}
