/*
 * Robolectric tests of app-wide use cases taken from the app's Hilt graph: session issue and token
 * refresh, the stored theme driving night mode, server-error mapping, a sync after sign-out, and
 * the offline check. Every test signs in first. Each test body runs through onApp, so the use
 * cases run off the main thread while the main looper keeps turning.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.model.AppTheme
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.IssueSessionUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadCatalogDetailOverviewUseCaseResult
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.shelf.SignedInReader
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Session and token upkeep, the theme, and the error paths the other jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so every use fetches the entry point from the application's current Hilt component.
     */
    private val useCases get() = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)
    private val repositories get() = EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)

    @Before
    fun setUp() {
        // Each test starts signed in, including the one that signs out.
        SignedInReader.signIn(context)
    }

    @Test
    fun issuesASessionAndRefreshesAnExpiredToken(): Unit = onApp {
        // The first call gets the use case from the entry point and the second () runs it.
        val session = useCases.issueSessionUseCase()() as IssueSessionUseCaseResult.Success
        // The issued session's unique id must match the one in the preference, which shows that
        // the use case stored it.
        assertEquals(session.session.uniqueId, DmmOpenAuthPreference(context).uniqueId)

        // The token before the refresh, read through a fresh SDK object.
        val token = DMMAuthSDK(context).accessToken
        // the stored token has run out
        context.getSharedPreferences("dmmAuthSdk", Context.MODE_PRIVATE).edit().putInt("spAccessTokenExpire", 1).commit()
        val renewed = useCases.newIssueSessionUseCase()()
        assertTrue(renewed.toString(), renewed is NewIssueSessionUseCaseResult.Success)
        // A different token shows the refresh fetched a new one rather than keeping the old.
        assertNotEquals(token, DMMAuthSDK(context).accessToken)
    }

    @Test
    fun followsTheStoredTheme(): Unit = onApp {
        // the settings screen stores the theme; the app, watching it since start, switches to night mode
        repositories.appThemeRepository().set(AppTheme.DARK)
        // The night-mode switch comes asynchronously from the app's watcher. The loop polls every
        // 20 ms, and withTimeout fails the test after 5 s.
        withTimeout(5_000) { while (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) delay(20) }
    }

    @Test
    fun mapsAServerErrorToTheAppsError(): Unit = onApp {
        val missing = useCases.loadCatalogDetailOverviewUseCase()(PrimaryKey("s001", "no-such-item"))
        assertTrue(missing.toString(), missing is LoadCatalogDetailOverviewUseCaseResult.Failure.ServerError)
    }

    @Test
    fun reportsAFailedSyncAfterSignOut(): Unit = onApp {
        DMMAuthSDK(context).logout {}
        val sync = useCases.syncMyLibraryUseCase()
        // UNDISPATCHED subscribes to syncStatus before sync runs, so no status emitted during the
        // call is missed. Started is skipped, and the first later status is kept.
        val status = async(start = CoroutineStart.UNDISPATCHED) { sync.syncStatus.first { it !is SyncMyLibraryUseCase.SyncStatus.Started } }
        // The sync runs for "reader" with no token left after the logout above.
        sync("reader")
        assertTrue(status.await().toString(), status.await() is SyncMyLibraryUseCase.SyncStatus.Failed)
    }

    @Test
    fun refusesBuyLaterOffline(): Unit = onApp {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the use case must refuse before making any request.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(AddBuyLaterUseCaseResult.Failure.Offline, useCases.addBuyLaterUseCase()("hl003", "gbook"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
