/*
 * Holds one preformatted cookie string, with Path and Domain, flagging the age check.
 */
package com.galratix.app.dmmbooks.domain

object CookieConstants {
    /**
     * 年齢認証完了フラグ
     */
    const val AGE_CHECK_DONE = "age_check_done=1; Path=/; Domain=.shop-jp.example"
}
