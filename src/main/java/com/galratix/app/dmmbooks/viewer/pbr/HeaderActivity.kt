/*
 * Base screen that takes the layout's toolbar as its support action bar and offers helpers for the
 * header and the system bars. Subclasses must call setContentView first, because it stores the
 * toolbar that the height and inset helpers use. The bars are hidden and shown through a
 * WindowInsetsControllerCompat obtained for the window on each use.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.os.Build
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.galratix.app.dmmbooks.AppResourceIds

/**
 * ヘッダ(publus_toolbar のツールバー)をアクションバーとして持つ画面の基本クラスです。
 * レイアウトには id が toolbar のツールバーが必要です。
 */
abstract class HeaderActivity : PublusBaseActivity() {

    /**
     * Assigned only in setContentView; setActionBarHeight and setSystemBarPaddingListener throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var toolbar: Toolbar

    /**
     * Each access asks WindowCompat for a controller for the current window and decor view, so no
     * stale controller is kept.
     */
    private val windowInsetsController: WindowInsetsControllerCompat
        get() = WindowCompat.getInsetsController(window, window.decorView)

    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        toolbar = findViewById(AppResourceIds.id.toolbar)
        setSupportActionBar(toolbar)
        // After setSupportActionBar, so the navigation button goes back through the dispatcher.
        init(AppResourceIds.id.toolbar)
    }

    /**
     * ヘッダの戻るアイコンを表示する
     */
    protected fun setHomeAsUpIndicator() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(AppResourceIds.drawable.icon_left_arrow)
        }
    }

    /**
     * ヘッダの高さを設定する
     */
    protected fun setActionBarHeight(height: Float) {
        // The height is truncated, not rounded (56.7f gives 56). minimumHeight is set too, so the
        // toolbar cannot stay taller than the requested height.
        val params = toolbar.layoutParams
        params.height = height.toInt()
        toolbar.layoutParams = params
        toolbar.minimumHeight = height.toInt()
    }

    /**
     * ヘッダとシステムバーを隠す。ステータスバーを常に表示する場合はナビゲーションバーだけを隠す
     */
    protected fun hideActionBar(isAlwaysDisplayStatusBar: Boolean) {
        supportActionBar?.hide()
        // With isAlwaysDisplayStatusBar true only the navigation bar goes; otherwise both status
        // and navigation bars are hidden.
        windowInsetsController.hide(
            if (isAlwaysDisplayStatusBar) WindowInsetsCompat.Type.navigationBars() else WindowInsetsCompat.Type.systemBars()
        )
    }

    /**
     * ヘッダとシステムバーを表示する
     */
    protected fun showActionBar(isAlwaysDisplayStatusBar: Boolean) {
        supportActionBar?.show()
        // Shows all system bars, so both bars come back whichever ones were hidden.
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * ヘッダにステータスバーの高さ分の余白を付ける
     */
    protected fun setSystemBarPaddingListener() {
        // A StatusBarPaddingListener is added on every inset dispatch. The insets are returned
        // unchanged, so nothing is consumed at the toolbar.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            view.viewTreeObserver.addOnGlobalLayoutListener(StatusBarPaddingListener(view, insets))
            insets
        }
    }

    /**
     * Edge-to-Edge が強制される OS (Android 15 以降) か否か
     */
    protected fun isForceEnableEdgeToEdgeOS(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

    /**
     * 隠したシステムバーをスワイプで一時的に表示させる
     */
    protected fun setSystemBarsBehaviorToTransientBarsBySwipe() {
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * WindowInsetsController (Android 11 以降) でシステムバーを操作できるか否か
     */
    protected val isWindowInsetsControllerCompatAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
