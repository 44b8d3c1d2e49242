/*
 * Text prefixes for error codes; DmmAuthException builds every code it returns from DmmAuth.
 */
package com.galratix.app.dmmbooks.error

object ErrorCodePrefix {
    const val CypherGuard = "E_CG"
    const val DmmAuth = "E_LS"
}
