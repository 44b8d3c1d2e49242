/*
 * Serializes read logs to JSON and back with one Moshi adapter, built once from the shared Moshi
 * instance.
 */
package com.galratix.app.dmmbooks.domain.converter

import android.annotation.SuppressLint
import com.galratix.app.dmmbooks.database.entity.ReadLog
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.squareup.moshi.JsonAdapter
import java.io.IOException

/**
 * JSON文字列とReadLogの相互変換をするConverter
 */
object ReadLogConverter {

    private val moshi: JsonAdapter<ReadLog> = MoshiProvider.moshi.adapter(ReadLog::class.java)

    /**
     * JSON文字列をデシリアライズしてReadLogオブジェクトへ変換する
     */
    @Throws(IOException::class)
    fun convertToReadLog(jsonString: String): ReadLog? {
        // Malformed input makes Moshi throw, so callers must handle an exception as well as a null
        // result.
        return moshi.fromJson(jsonString)
    }

    /**
     * ReadLogオブジェクトをJSON文字列へ変換する
     */
    @SuppressLint
    fun convertToString(readLog: ReadLog): String {
        // Uses the same adapter as convertToReadLog, so it writes the same field layout that
        // method reads.
        return moshi.toJson(readLog)
    }
}
