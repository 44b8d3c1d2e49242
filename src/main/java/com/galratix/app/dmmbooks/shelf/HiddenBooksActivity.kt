/*
 * Hosts a HiddenBooksFragment and relays toolbar, back-press, menu, sync and reload events to it.
 * onCreate builds the window and toolbar, then creates the fragment, so every later callback
 * relies on that lateinit reference. Reload and refresh requests are posted to a main-looper
 * handler instead of calling the fragment directly. The edit menu icon is recomputed from the
 * fragment's editing state after each menu click and after back leaves editing mode. Toolbar title
 * and navigation icon follow events from HiddenBooksViewModel.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.sync.SyncEventUserNotifier
import com.galratix.app.dmmbooks.shelf.viewmodel.HiddenBooksViewModel
import com.galratix.app.dmmbooks.util.MenuUtil
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HiddenBooksActivity : Hilt_HiddenBooksActivity(), SyncEventUserNotifier {
    /**
     * Posting through this main-looper handler runs fragment updates on the UI thread after the
     * current message, whatever thread called the method.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val viewModel: HiddenBooksViewModel by viewModels()

    /**
     * Assigned only in onCreate, so any override touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: HiddenBooksFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hidden_books_main)

        // The contrast flag exists only from API 29; false stops the system adding a scrim behind
        // the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // The window is drawn edge to edge, so the main frame is padded by system-bar plus cutout
        // insets; the Type values are separate bit flags, so + combines them like or. Insets are
        // returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainFrameLayout)) { v, insets ->
            val paddings = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() + WindowInsetsCompat.Type.displayCutout()
            )
            v.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom)
            insets
        }

        init(R.menu.hidden_books_menu, getString(R.string.settings_item_text_hidden_books_text))
        setNavigationIcon(R.drawable.icon_left_arrow)

        viewModel.updateToolbarTitleEvent.observe(this) { title ->
            setToolbarTitle(title)
        }
        viewModel.updateNavigationIconEvent.observe(this) { resId ->
            setNavigationIcon(resId)
        }

        // While the fragment is editing, back only leaves editing mode and refreshes the edit
        // icon; otherwise the activity closes.
        onBackPressedDispatcher.addCallback(this) {
            if (fragment.isEditing) {
                fragment.setEditingMode(Editable.EditingMode.NONE)
                onMenuIconStateChanged()
            } else {
                finish()
            }
        }

        // The fragment receives the intent extras as arguments; replace puts a fresh fragment in
        // the container on every onCreate.
        val fm = supportFragmentManager
        val trans = fm.beginTransaction()
        fragment = HiddenBooksFragment()
        fragment.arguments = intent.extras
        trans.replace(R.id.hidden_books_fragment, fragment)
        trans.commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val orientation = newConfig.orientation
        // Only portrait, square or undefined orientations reset the header scroll, posted so it
        // runs after the configuration change is processed.
        if (orientation == Configuration.ORIENTATION_UNDEFINED ||
            orientation == Configuration.ORIENTATION_PORTRAIT ||
            orientation == Configuration.ORIENTATION_SQUARE
        ) {
            handler.post {
                fragment.resetHeaderScrollPosition()
            }
        }

    }

    /**
     * parentItemPosition is not used; this behaves like reload().
     */
    override fun reload(parentItemPosition: Int) {
        handler.post {
            fragment.reload()
        }
    }

    override fun reload() {
        handler.post {
            fragment.reload()
        }
    }

    override fun newNavigationClickListener() = View.OnClickListener {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The edit item gets state 0 while editing; otherwise 2 when the fragment is editable, else 1.
     */
    private fun applyMenuIconState(menu: Menu) {
        when {
            fragment.isEditing ->
                MenuUtil.apply(menu, R.id.menu_item_edit, 0)

            else -> {
                val state = if (fragment.isEditable) 2 else 1
                MenuUtil.apply(menu, R.id.menu_item_edit, state)
            }
        }
    }

    override fun setSyncStatus(isSyncingMyLibrary: Boolean) {
        fragment.setSyncStatus(isSyncingMyLibrary)
    }

    override fun refresh(key: PrimaryKey) {
        handler.post {
            fragment.refresh(key)
        }
    }

    override fun notifySyncSuccess(messageId: Int) {
        val view: View = findViewById(R.id.mainFrameLayout)
        val msg = getString(messageId)
        SnackbarHelper.showSnackbar(view, msg)
    }

    private fun finishByActiveUserChange() {
        // The caller receives result code 10 before the activity closes.
        setResult(10)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (BaseShelfActivity.getMainRequestCode(requestCode)) {
            // Only main request code 1536 with result 100 ends this screen; every result still
            // reaches super.
            1536 -> if (resultCode == 100) {
                finishByActiveUserChange()
            }

            else -> {}
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSyncMyLibrary() {
        startSync(128)
    }

    override fun onBlankShelfPromotionButtonClicked() {
        // error throws IllegalStateException, so this callback must not fire for this screen.
        error("NOTREACHED")
    }

    override fun onEditingModeRequested(mode: Editable.EditingMode, entryPoint: Editable.EntryPoint) {
        fragment.setEditingMode(mode)
    }

    override fun onMenuIconStateChanged() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, because getMenu and
        // MenuUtil touch views.
        runOnUiThread {
            applyMenuIconState(getMenu())
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The superclass handles items first; the edit item switches to DELETE mode only if the
        // superclass did not consume it. The icon state is refreshed after every click, handled or
        // not.
        var isFound = super.onMenuItemClick(menuItem)
        if (!isFound) {
            if (menuItem.itemId == R.id.menu_item_edit) {
                isFound = true
                fragment.setEditingMode(Editable.EditingMode.DELETE)
            }
        }
        onMenuIconStateChanged()

        return isFound
    }

    /**
     * Unlike refresh(key), which passes the key on, this reloads the whole fragment.
     */
    override fun refresh() {
        handler.post {
            fragment.reload()
        }
    }
}
