/*
 * DRM operations for library items: authenticate with user and session ids, then acquire, check or
 * remove a license. Only blockingAuthDrm is non-suspend. It declares network timeout, Retrofit
 * HTTP, auth and Moshi JSON failures, while the license calls declare the app's DRM error types.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.model.AuthDrmResult
import com.galratix.app.dmmbooks.error.CypherDrmException
import com.galratix.app.dmmbooks.error.DmmAuthErrorException
import com.galratix.app.dmmbooks.error.DrmApiErrorException
import com.galratix.app.dmmbooks.error.DrmErrorException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import retrofit2.HttpException
import java.net.SocketTimeoutException

interface DrmRepository {
    @Throws(
        SocketTimeoutException::class,
        HttpException::class,
        DmmAuthErrorException::class,
        JsonDataException::class,
        JsonEncodingException::class
    )
    fun blockingAuthDrm(userId: String, sessionId: String): AuthDrmResult

    /**
     * Can both return false and throw, so callers handle a false result separately from the
     * declared exceptions.
     */
    @Throws(DrmErrorException::class, DrmApiErrorException::class, CypherDrmException::class)
    suspend fun acquireLicense(item: MyLibraryItem): Boolean

    /**
     * ライセンスが利用可能か確認を行う
     */
    @Throws(DrmErrorException::class, CypherDrmException::class)
    suspend fun isAvailableLicense(item: MyLibraryItem): Boolean

    /**
     * DRMのコンテンツ削除を行う
     */
    @Throws(DrmErrorException::class)
    suspend fun removeLicense(item: MyLibraryItem)
}
