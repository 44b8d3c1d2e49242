package jp.co.ralbedor.android.cypherdrm

import android.app.Application
import auth.AuthCallback
import auth.AuthConfigLoader
import auth.AuthFlow
import auth2.AuthException
import auth2.AuthServerClient
import auth2.LicenseClient
import auth2.LicenseException
import auth2.LicenseParams
import auth2.LicenseServerStandIn
import bitflags.LongFlags
import java.io.File
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacadeFactory
import jp.co.ralbedor.android.cypherdrm.capsule.cap.CapsuleFacade
import jp.co.ralbedor.android.cypherdrm.license.model.License
import jp.co.ralbedor.android.cypherdrm.license.model.LicenseUsageController.LicenseStatus
import license.ServiceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceContext

@RunWith(RobolectricTestRunner::class)
class CypherDrmSdkTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    private fun initialize(): Int = CypherDrmManager.initialize(
        mapOf<String, Any>(
            "CONFIG_APPLICATION_CONTEXT" to app,
            "CONFIG_ACCESS_CODE" to "access-code",
            "CONFIG_URD_FILE_RESOURCE_ID" to 1,
            "CONFIG_SALT" to 1,
            "CONFIG_DETAILED_LOGGING" to true,
        ),
    )

    /** Lets the licence client post to the stand-in over plain http (as for apps targeting < 28). */
    private fun allowPlainHttp() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.targetSdkVersion = 27
    }

    @Test
    fun initialiseWithoutNativeCoreAnswersUnsupportedAbi() {
        assertEquals(11, CypherDrmManager.initialize(mapOf<String, Any>("CONFIG_ACCESS_CODE" to "x")))
        assertEquals(14, initialize())
    }

    @Test
    fun openingADrmFileTellsTheHandlerTheCoreIsUnavailable() {
        initialize()
        val file = File(app.filesDir, "book.dcp").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        assertNull(ContentFacadeFactory.createContentFacade(file))

        val facade = CapsuleFacade(LocalFileHandle(file))
        var error: CypherDrmError? = null
        var info: CypherDrmLicenseInfo? = null
        facade.load(null, null) { e, i ->
            error = e
            info = i
        }
        assertEquals(4, error!!.errCode)
        assertNull(info)
        assertNull(facade.getContentReaderOnPage(1))
        assertNull(facade.contentId)
    }

    @Test
    fun clearAllRemovesTheLicenceFolder() {
        initialize()
        val stored = File(app.noBackupFilesDir, ".Cypher License Information LT/Services/a/info")
        stored.parentFile!!.mkdirs()
        stored.writeText("licence")
        assertTrue(CypherDrmManager.clearAll(app))
        assertFalse(stored.exists())
    }

    @Test
    fun licenceAndAuthServersRefuse() {
        initialize()
        allowPlainHttp()
        LicenseServerStandIn().use { server ->
            UserInfoManager.getInstance().userId = "dealing-1"
            var code = 0
            AuthFlow.startAuthentication(
                CapsuleServiceInfo(), LongFlags(0), server.url, arrayListOf("1"),
                object : AuthCallback {
                    override fun onSuccess() = fail("a licence was issued")
                    override fun onError(errorCode: Int, message: String?) {
                        code = errorCode
                    }
                    override fun onComplete() = fail("the refusal was not reported")
                },
                content.ContentKey("SERVICE", "123"), null, null, "SERVICE/123",
            )
            UserInfoManager.getInstance().userId = null
            assertEquals(622, code)

            val params = LicenseParams().apply {
                setDeviceModel("user")
                setUserId("123")
                setProductId("1")
            }
            val e = assertThrows(AuthException::class.java) { AuthServerClient(server.url).authorize(params) }
            assertEquals(701, e.errorCode)
        }
    }

    @Test
    fun licenceStoreRegistersNoServiceTheServerRefuses() {
        initialize()
        allowPlainHttp()
        LicenseServerStandIn().use { server ->
            LicenseClient.getInstance().setServerUrl(server.url)
            val store = ServiceStore().apply { setServiceInfo(ServiceContext("SERVICE")) }
            val e = assertThrows(LicenseException::class.java) { store.registerService() }
            assertEquals(622, e.errorCode)
            assertNull(store.serviceKey2)
        }
    }

    @Test
    fun aLicenceNeverIssuedIsNotUsable() {
        assertEquals(LicenseStatus.INVALID_STATUS, License().checkAndInvalidate())
    }

    @Test
    fun dialogTextsComeFromTheCapsuleUiXml() {
        val info = CapsuleServiceInfo().apply {
            setInfoStringWithId(
                13,
                "<ui><authDialog type=\"password\"><password><caption>PIN</caption></password>" +
                    "<purchaseButton><caption>Buy</caption><url>https://shop.example/</url></purchaseButton>" +
                    "</authDialog></ui>",
            )
        }
        val config = AuthConfigLoader.createContext(info, LongFlags(8))
        assertEquals("PIN", config.getInputLabel("password"))
        assertEquals("Buy", config.getPurchaseButtonLabel("password"))
        assertEquals("https://shop.example/", config.getPurchaseButtonUrl("password"))
    }
}
