/*
 * Shows a web page for arrival notices inside a Compose screen, with a top bar whose close button
 * finishes the activity. onCreate builds the UI and then asks the view model for the reissue URL.
 * The WebViewClient feeds the same view model as pages load: it sets the loading state, passes in
 * a script read from a raw resource after each page finishes, reports main-frame errors, and
 * decides which URLs the WebView may open. The view model is the only state that the Compose
 * screen and the client callbacks share.
 */
package com.galratix.app.books.ui.screens.arrivalnotice

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.CustomUrlScheme
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import timber.log.Timber

/**
 * 入荷お知らせ webview Activity
 */
@AndroidEntryPoint
class ArrivalNoticeActivity : Hilt_ArrivalNoticeActivity() {

    /**
     * viewModels() creates the instance lazily and ties it to this activity, so the screen and
     * every client callback act on the same object.
     */
    private val viewModel: ArrivalNoticeViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge draws the window behind the system bars, and safeDrawingPadding on the
        // Scaffold keeps the content out from under them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // ナビゲーションバーのコントラスト強制を無効にする
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This property exists only from API 29 (Q), hence the version check; turning it off
            // keeps the system from adding a contrast scrim behind the navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            BooksTheme {
                Scaffold(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .safeDrawingPadding(),
                    topBar = {
                        TopAppBar(
                            title = {
                                Text(
                                    text = stringResource(R.string.arrival_notice_title),
                                    fontWeight = FontWeight.Bold
                                )
                            },
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.close),
                                        contentDescription = null
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                navigationIconContentColor = MaterialTheme.colorScheme.primary
                            )
                        )
                    },
                    containerColor = MaterialTheme.colorScheme.surface,
                    content = { padding ->
                        ArrivalNoticeScreen(
                            viewModel,
                            webClient,
                            Modifier
                                .fillMaxSize()
                                .padding(padding)
                        )
                    })
            }
        }
        // 再発行URLの取得のリクエストを出す。
        viewModel.getReissueUrl()
    }

    /**
     * This is a getter, not a stored field, so each read builds a new anonymous client; the screen
     * gets whichever one was built when the content lambda ran.
     */
    private val webClient: WebViewClient
        get() = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                // Only logs each resource URL and changes nothing.
                Timber.d("url=$url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Runs once per page navigation and tells the view model that loading has begun.
                viewModel.updateLoadingProgress(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Timber.d("url=$url")
                // raw リソースのスクリプトを読み込み、ViewModel に渡す
                val raw = resources.openRawResource(R.raw.arrival_notice_script)
                // The raw script is read again on every finished page; each line gets "\n"
                // appended, so a file "a\nb" becomes "a\nb\n".
                val isr = InputStreamReader(raw)
                val br = BufferedReader(isr)
                val builder = StringBuilder()
                try {
                    while (true) {
                        // readLine returns null at end of stream, and the elvis break ends the
                        // loop there.
                        val line = br.readLine() as String? ?: break
                        builder.append(line).append("\n")
                    }
                    br.close()
                } catch (e: IOException) {
                    // After a read failure the code still goes on, so the view model gets whatever
                    // lines were read before it, which may be an empty string.
                    Timber.e("textファイルの読み込みに失敗 $e")
                }
                // Called for every finished page, so the view model receives the script after each
                // navigation, including redirects.
                viewModel.updateWebScriptString(builder.toString())
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // errorCode, description and URL are logged for every failure, including failed
                // images or scripts.
                Timber.e("errorCode=${error.errorCode}, description=${error.description}, failingUrl=${request.url}")
                // メインフレームの読み込み失敗時のみエラーを表示する
                if (request.isForMainFrame) {
                    // Only a failed main-frame load sets E_100199; subresource failures stop at
                    // the log line.
                    viewModel.updateError(AppErrorEnum.E_100199)
                }
            }

            @SuppressLint
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // sslError is nullable, so toString logs "null" when none is given.
                Timber.e(sslError.toString())
                // The default handling of the base class cancels the load, so pages with
                // certificate errors do not open.
                super.onReceivedSslError(view, handler, sslError)
            }

            /**
             * リソースリクエストフィルタリング
             *
             * @param view    ターゲットウェブビュー
             * @param request リソースリクエスト
             * @return 次の条件が満たされた場合は true、そうでない場合は false を返します。
             *     URL が dmmbooks スキームでありリンク処理に成功した、
             *     または有効な URL ではない、またはデフォルト処理が true を返した
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // With no request or URL, false lets the WebView carry on with its own handling.
                val requestUrl = request?.url?.toString() ?: return false
                Timber.d("requestUrl=$requestUrl")
                val urlObj = Uri.parse(requestUrl)
                // URLがdmmbooksスキームの場合
                if (CustomUrlScheme.isDmmbooksScheme(urlObj)) {
                    try {
                        // A true result means the app handled the link itself; a false result or
                        // an UnsupportedOperationException falls through to the URL check below.
                        val boolValue = CustomUrlScheme.execLinkOfDmmbooks(
                            this@ArrivalNoticeActivity, urlObj
                        )
                        if (boolValue) {
                            // Firebase の URL オープンイベントを送信する
                            FirebaseAnalyticsManager.sendOpenUrlEvent(
                                this@ArrivalNoticeActivity,
                                FirebaseAnalyticsManager.UrlType.ARRIVAL_NOTICE
                            )
                            // Returning true stops the WebView from trying to load the
                            // custom-scheme URL itself.
                            return true
                        }
                    } catch (e: UnsupportedOperationException) {
                        Timber.e(e)
                    }
                }
                // URL検証
                if (!viewModel.isValidUrl(urlObj) || super.shouldOverrideUrlLoading(
                        view,
                        request
                    )
                ) {
                    // The load is blocked when isValidUrl rejects the URL or the default handling
                    // claims it; a dmmbooks link that was declined above also ends up here.
                    return true
                }
                // Any URL that passes every check loads in place inside this WebView.
                return false
            }
        }
}
