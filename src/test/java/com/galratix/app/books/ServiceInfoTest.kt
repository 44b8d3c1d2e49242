package com.galratix.app.books

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.data.repository.CSAMCheckRepositoryImpl
import com.galratix.app.books.data.repository.CSAMCountryRepositoryImpl
import com.galratix.app.books.data.repository.LoveculStateRepositoryImpl
import com.galratix.app.books.data.repository.NoticeInfoRepositoryImpl
import com.galratix.app.books.data.repository.SessionRepositoryImpl
import com.galratix.app.books.data.repository.VersionRepositoryImpl
import com.galratix.app.books.di.ApiModule
import com.galratix.app.books.di.UseCaseModule
import com.galratix.app.books.domain.usecase.result.CSAMRemediesUseCaseResult
import com.galratix.app.books.domain.usecase.result.GetNoticeInfoUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadReissueUrlUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadVersionUseCaseResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Maintenance notice, version check, CSAM restriction, lovecul mode and the signed-in URL reissue. */
@RunWith(RobolectricTestRunner::class)
class ServiceInfoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = BooksStandIn.signIn(context)

    @Test
    fun readsNoticeVersionAndCsamState() = runBlocking {
        val notice = UseCaseModule.provideGetNoticeInfoUseCase(NoticeInfoRepositoryImpl(ApiModule.provideNoticeInfoApi(context)))
            .invoke(isNeedUpdate = true) as GetNoticeInfoUseCaseResult.Success
        assertTrue(notice.noticeInfo.appAvailable)
        assertTrue(notice.noticeInfo.startTime.before(notice.noticeInfo.endTime))

        val version = UseCaseModule.provideLoadVersionUseCase(VersionRepositoryImpl(ApiModule.provideVersionApi(context)))
            .invoke() as LoadVersionUseCaseResult.Success
        assertEquals("1000278", version.response.data!!.currentVersion)

        val csam = UseCaseModule.provideLoadCSAMRemediesUseCase(
            CSAMCheckRepositoryImpl(ApiModule.provideCSAMCheckApi(context), DmmOpenAuthPreference(context)),
            CSAMCountryRepositoryImpl(ApiModule.provideCSAMCountryApi(context)),
        ).invoke() as CSAMRemediesUseCaseResult.Success
        assertFalse(csam.isCSAMCountry)
        assertTrue(csam.isCsamBanRemediesUser)
    }

    @Test
    fun switchesToLoveculModeForTheSignedInUser() = runBlocking {
        val repository = LoveculStateRepositoryImpl(ApiModule.provideLoveculStateApi(context))
        repository.fetchLoveculState("stand-in-user", "stand-in-secure")
        assertTrue(repository.isLoveculMode.value)
    }

    @Test
    fun reissuesASignedInUrl() = runBlocking {
        val result = UseCaseModule.provideLoadReissueUrlUseCase(context, SessionRepositoryImpl(ApiModule.provideSessionApi(context)))
            .invoke("https://book.example/notice") as LoadReissueUrlUseCaseResult.Success
        assertTrue(result.reissueUrl.startsWith("https://book.example/notice?session="))
    }
}
