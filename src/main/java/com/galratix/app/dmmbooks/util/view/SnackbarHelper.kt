/*
 * Builds a Material Snackbar for the given view and message, optionally adds an action button and
 * an anchor view, then shows it.
 */
package com.galratix.app.dmmbooks.util.view

import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper
{
    // @JvmOverloads により、デフォルト引数を持つ関数から複数の JVM オーバーロードを自動生成したい場合はこのアノテーションを適用できます。
    @JvmOverloads
    @JvmStatic
    fun showSnackbar(
        view: View,
        message: String,
        // Snackbar.LENGTH_LONG は、Snackbarが表示され続ける時間を制御する定数。
        duration: Int = Snackbar.LENGTH_LONG,
        actionText: String? = null,
        listener: View.OnClickListener? = null,
        anchorView: View? = null
    )
    {
        // 指定したビューとメッセージ、そして表示期間を指定してSnackbarを生成します。
        val snackbar = Snackbar.make(
            view,
            message,
            duration
        )
        // まず、actionText が null かどうかを判定。null でない場合にのみ以下の処理を実行。
        actionText?.let { // actionText がnullでない事を確認したらそれを it 変数で使う
            // The action is added only when actionText is non-null; listener is passed on as
            // given, even when null.
            snackbar.setAction(it,listener)
        }

        anchorView?.let {
            snackbar.setAnchorView(it)
        }

        // show() comes last so the action and anchor are already set when the Snackbar appears.
        snackbar.show()
    }
}
