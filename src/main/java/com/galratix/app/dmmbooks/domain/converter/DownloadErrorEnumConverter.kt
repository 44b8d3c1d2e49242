/*
 * Maps download error codes to AppErrorEnum values and moves those values through WorkManager Data
 * as Gson JSON.
 */
package com.galratix.app.dmmbooks.domain.converter

import androidx.work.Data
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.google.gson.Gson

object DownloadErrorEnumConverter {
    fun choiceErrorCodeToErrorEnum(code: Int): AppErrorEnum {
        // Codes -1 through -6 map to E_200001 through E_200006 by absolute value. Zero, positive
        // codes and anything below -6 fall back to E_209999.
        return when (code) {
            -6 -> AppErrorEnum.E_200006
            -5 -> AppErrorEnum.E_200005
            -4 -> AppErrorEnum.E_200004
            -3 -> AppErrorEnum.E_200003
            -2 -> AppErrorEnum.E_200002
            -1 -> AppErrorEnum.E_200001
            else -> AppErrorEnum.E_209999
        }
    }

    fun convertAppErrorToJsonString(item: AppErrorEnum): String {
        return Gson().toJson(item)
    }


    fun convertOutPutData(data: Data): AppErrorEnum? {
        val errorData = data.getString("error_key")

        // A missing or empty value under error_key returns null before Gson parses anything.
        if (errorData.isNullOrEmpty()) return null

        return Gson().fromJson(errorData, AppErrorEnum::class.java)
    }
}
