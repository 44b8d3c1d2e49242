/*
 * Codes whose names are the strings the DRM exceptions report; the E_LS names equal the strings
 * DmmAuthException builds.
 */
package com.galratix.app.dmmbooks.error

enum class ErrorCode {
    E_LS10000,
    E_LS10001,
    E_LS10005,
    E_LS10006,
    E_LS10007,
    E_LS109999,
    E_100501,
    E_100502,
    E_100503,
    E_100504,
    E_100505,
    E_100601,
    E_100602,
    E_100603,
    E_100604,
    E_100606,
    E_209999,
}
