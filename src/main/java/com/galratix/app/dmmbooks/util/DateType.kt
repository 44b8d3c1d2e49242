/*
 * Each constant pairs a date pattern with its own SimpleDateFormat in Locale.JAPAN, and format and
 * parse both convert through that one shared formatter.
 */
package com.galratix.app.dmmbooks.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

enum class DateType (val format: String) {
    JST_MM("yyyy-MM"),
    JST_DD("yyyy-MM-dd"),
    JST_23H_SS("yyyy-MM-dd HH:mm:ss"),
    JST_SL_DATE("yyyy/MM/dd"),
    JST_SL_23H_MM("yyyy/MM/dd HH:mm"),
    JST_SL_23H_SS("yyyy/MM/dd HH:mm:ss"),
    JST_ISO8601("yyyy-MM-dd'T'HH:mm:ss"),
    JST_ISO8601_EX("yyyy-MM-dd'T'HH:mm:ssZ"),
    JST_JAPANESE_MM("yyyy年MM月"),
    JST_MD("M/d");

    private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat(format, Locale.JAPAN)

    @Synchronized
    fun format(date: Date?): String {
        return date?.let { simpleDateFormat.format(it) } ?: ""
    }

    @Synchronized
    @Throws(ParseException::class)
    fun parse(string: String): Date {
        return simpleDateFormat.parse(string)
    }
}
