/*
 * Manages DRM licenses for downloaded library items by finding the item's file, loading it into a
 * ContentFacade and turning the load's error code into a result or an exception. Every load goes
 * through loadContentFacade, which turns the callback-based load into a suspend call and logs the
 * license dates and error to CrashReporter. Each load path first writes userId on the shared
 * UserInfoManager: acquireLicense writes a dealing id fetched from the auth API by fetchDealingId,
 * and the other paths write null. Callers must unload each facade that loadContentFacade returns.
 */
package com.galratix.app.books.data.repository

import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.DrmRepository
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.api.DrmApi
import com.galratix.app.dmmbooks.domain.converter.AuthDrmConverter
import com.galratix.app.dmmbooks.domain.model.AuthDrmRequest
import com.galratix.app.dmmbooks.domain.model.AuthDrmResult
import com.galratix.app.dmmbooks.error.CypherDrmException
import com.galratix.app.dmmbooks.error.DmmAuthErrorException
import com.galratix.app.dmmbooks.error.DrmApiErrorException
import com.galratix.app.dmmbooks.error.DrmErrorException
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.util.DateType
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.File
import java.net.SocketTimeoutException
import javax.inject.Inject
import jp.co.ralbedor.android.cypherdrm.CypherDrmError
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager
import jp.co.ralbedor.android.cypherdrm.UserInfoManager
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacadeFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class DrmRepositoryImpl @Inject constructor(
    private val drmApi: DrmApi,
    private val authPreference: DmmOpenAuthPreference,
    private val downloadFileHelper: DownloadFileHelper,
) : DrmRepository {

    /**
     * Process-wide singleton: a load uses whatever userId was last written, so each path sets it
     * just before calling loadContentFacade.
     */
    private val userInfoManager = UserInfoManager.getInstance()

    @VisibleForTesting
    @Throws(DrmErrorException::class, DrmApiErrorException::class)
    suspend fun fetchDealingId(file: File): String {
        // The load here runs with no userId, because only the content and policy ids read from the
        // facade are needed.
        userInfoManager.userId = null
        val result = loadContentFacade(file)
        val contentFacade = result.facade
        // A null contentId throws NotDrmContent, the sentinel "0" throws FailLoadDrmInfo, and any
        // other value is sent to the auth API.
        val contentId = contentFacade.contentId?.let {
            if (it == INVALID_DEALING_ID) {
                throw DrmErrorException.FailLoadDrmInfo()
            } else {
                it
            }
        } ?: throw DrmErrorException.NotDrmContent()
        val authDrmParam = AuthDrmRequest.Param(
            uniqueId = authPreference.uniqueId,
            secureId = authPreference.secureId,
            contentId = contentId,
            policyId = contentFacade.primaryPolicyId,
        )
        // The facade is unloaded only after its ids have been copied into the request parameters.
        contentFacade.unload()
        // Only HttpException and JsonDataException are mapped, so other failures such as timeouts
        // propagate unchanged.
        val authDrmResponse = try {
            drmApi.authDrm(AuthDrmConverter.toRequest(param = authDrmParam))
        } catch (e: HttpException) {
            throw DrmApiErrorException.HttpException(statusCode = e.code())
        } catch (e: JsonDataException) {
            throw DrmApiErrorException.JsonDataException()
        }
        // An empty dealingId throws InvalidDealingId. When data is missing, ServerError is thrown
        // with the response's error, or UnexpectedError when that error is also null.
        return authDrmResponse.data?.let { response ->
            if (response.dealingId.isNotEmpty()) {
                response.dealingId
            } else {
                throw DrmApiErrorException.InvalidDealingId()
            }
        } ?: throw authDrmResponse.error?.let { error ->
            DrmApiErrorException.ServerError(error)
        } ?: DrmApiErrorException.UnexpectedError()
    }

    @VisibleForTesting
    @Throws(DrmErrorException::class)
    fun findDownloadFile(item: MyLibraryItem): File {
        // Any Throwable from the helper becomes NotFoundDownloadFile, which keeps only the
        // original message.
        return try {
            downloadFileHelper.findDownloadFile(item)
        } catch (t: Throwable) {
            throw DrmErrorException.NotFoundDownloadFile(message = t.message)
        }
    }

    @Throws(DrmErrorException::class, CypherDrmException::class)
    override suspend fun isAvailableLicense(item: MyLibraryItem): Boolean = withContext(Dispatchers.IO) {
        val file = findDownloadFile(item)
        userInfoManager.userId = null
        val result = loadContentFacade(file)
        result.facade.unload()
        // Code 0 returns true. Code 1500 clears all stored DRM state through CypherDrmManager and
        // returns false. Code 10031 returns false. Any other code throws CypherDrmException
        // carrying the error.
        when (result.error.errCode) {
            0 -> true
            1500 -> {
                CypherDrmManager.clearAll(DmmApplication.context)
                false
            }
            10031 -> false
            else -> throw CypherDrmException(error = result.error)
        }
    }

    @Throws(DrmErrorException::class)
    private suspend fun loadContentFacade(
        file: File,
    ): LoadContentFacadeResult {
        // A null facade from the factory throws; the message carries the file path, the file name
        // and the storage summary.
        val contentFacade = ContentFacadeFactory.createContentFacade(file) ?: throw DrmErrorException.NotFoundDrmLicenseFile(
            "filePath: ${file.path}, fileName: ${file.name} is Can't Create License Filestorage summary: ${downloadFileHelper.storageSummary()}",
        )
        // The callback must fire exactly once: a second resume throws IllegalStateException, and
        // no call leaves the coroutine suspended.
        val error = suspendCoroutine { continuation ->
            contentFacade.load(
                null,
                null,
            ) { error, licenseInfo ->
                licenseInfo?.also {
                    // Runs only when licenseInfo is present, formatting its start and end dates in
                    // JST.
                    val log = String.format(
                        "CypherGard DRM LicenseInfo Duration: %s 〜 %s",
                        DateType.JST_ISO8601_EX.format(it.startDate),
                        DateType.JST_ISO8601_EX.format(it.endDate),
                    )
                    CrashReporter.setLog(log)
                }
                // The error is logged on every load, including a successful one with code 0.
                val log = String.format("CypherGard DRM CypherDrmError: ErrorCode:%s Message:%s", error.errCode, error.errMessage)
                CrashReporter.setLog(log)
                continuation.resume(error)
            }
        }
        // The facade is returned still loaded, and the caller must unload it.
        return LoadContentFacadeResult(
            facade = contentFacade,
            error = error,
        )
    }

    @Throws(DrmErrorException::class, DrmApiErrorException::class, CypherDrmException::class)
    override suspend fun acquireLicense(item: MyLibraryItem): Boolean = withContext(Dispatchers.IO) {
        val file = findDownloadFile(item)
        // fetchDealingId first loads the file once with a null userId, and the dealing id it
        // returns is used for this second load.
        userInfoManager.userId = fetchDealingId(file)
        val result = loadContentFacade(file)
        result.facade.unload()
        // Unlike isAvailableLicense, every nonzero code throws here.
        when (result.error.errCode) {
            0 -> true
            else -> throw CypherDrmException(error = result.error)
        }
    }

    @Throws(
        SocketTimeoutException::class,
        HttpException::class,
        DmmAuthErrorException::class,
        JsonDataException::class,
        JsonEncodingException::class,
    )
    override fun blockingAuthDrm(contentId: String, policyId: String): AuthDrmResult {
        // Blocks the calling thread until the API call returns. A response without data throws
        // DmmAuthErrorException with the error's text, or "-1" when there is no error.
        return runBlocking {
            AuthDrmRequest.Param(
                uniqueId = authPreference.uniqueId,
                secureId = authPreference.secureId,
                contentId = contentId,
                policyId = policyId,
            ).let { param ->
                AuthDrmConverter.toRequest(param = param)
            }.let { request ->
                drmApi.authDrm(request = request)
            }
        }.let { result ->
            result.data ?: throw DmmAuthErrorException(result.error?.toString() ?: "-1")
        }
    }

    @Throws(DrmErrorException::class)
    override suspend fun removeLicense(item: MyLibraryItem): Unit = withContext(Dispatchers.IO) {
        val file = findDownloadFile(item)
        userInfoManager.userId = null
        // The load's error code is ignored, and removeLicense is called on the facade whatever the
        // load reported.
        val result = loadContentFacade(file)
        result.facade.removeLicense()
        result.facade.unload()
    }

    /**
     * Pairs a loaded facade with the error its load callback reported, so that callers can both
     * unload the facade and check the error.
     */
    class LoadContentFacadeResult(
        val facade: ContentFacade,
        val error: CypherDrmError,
    )

    companion object {
        /**
         * A content id with this value is treated as failed DRM info rather than a real id.
         */
        private const val INVALID_DEALING_ID = "0"
    }
}
