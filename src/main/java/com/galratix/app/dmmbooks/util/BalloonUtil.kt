/*
 * Builds a tooltip balloon with fixed size, colors and padding, ties it to a lifecycle owner and
 * shows it next to an anchor view through showByAlignment. JvmStatic and JvmOverloads let Java
 * call it statically with any number of the trailing defaults.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.galratix.app.dmmbooks.AppResourceIds
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon

/***
 * Balloonを表示する汎用的なユーティリティクラス(Javaから利用するための実装)
 */
class BalloonUtil {
    /***
     * バルーンを表示する際のオフセット属性
     */
    enum class Alignment {
        /** 移動先の中心の底を基準に表示する */
        CENTER_BOTTOM,

        /** 移動先の左下を基準に表示する */
        BOTTOM,
    }

    /**
     * The default offset is computed from view.height at call time, so a 48 px view gives (0, 12),
     * and a view not yet laid out gives (0, 0). A height of Int.MIN_VALUE asks the Balloon builder
     * to wrap its content. Clicking the balloon dismisses it.
     */
    companion object {
        /**
         * バルーンを表示するメソッド
         *
         * @param context バルーンを表示するためのコンテキスト(おそらくActivity)
         * @param lifecycleOwner バルーンのライフサイクルを制御するインスタンス(通常はViewに存在する一時オブジェクトを保持するクラスなどが該当)
         * @param view バルーン表示時に基準とするView
         * @param text バルーンに表示するテキスト
         * @param alignment バルーンを表示する際の基準とする矩形
         * @param xyOffset Alignmentに加えて追加する座標のオフセット(デフォルト: 0, viewの縦サイズの4分の1)
         * @param arrowPositionRules バルーンを表示する際に、viewに吹き出しの矢印部分がどこに表示するかのルール
         *
         * @return なし
         */
        @JvmStatic
        @JvmOverloads
        fun showToolTip(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            view: View,
            text: String,
            alignment: Alignment = Alignment.CENTER_BOTTOM,
            xyOffset: Pair<Int, Int> = Pair(0, view.height / 4),
            arrowPositionRules: ArrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR,
        ) =
            // 吹き出しを生成
            Balloon.Builder(context)
                .setHeight(Int.MIN_VALUE)
                .setMaxWidthResource(AppResourceIds.dimen.tooltip_purchased_filter_max_width)
                // テキストや枠線のカラーなど
                .setText(text)
                .setTextColorResource(AppResourceIds.color.tooltip_text_color)
                .setPadding(12)
                .setTextSize(11f)
                .setArrowSize(12)
                .setMarginRight(8)
                .setMarginLeft(8)
                .setFocusable(false)
                .setCornerRadius(12f)
                // 矢印の配置指定
                .setArrowPositionRules(arrowPositionRules)
                // 背景色の指定
                .setBackgroundColorResource(AppResourceIds.color.tooltip_background_color)
                .setLifecycleOwner(lifecycleOwner)
                .setTextGravity(Gravity.START)
                .build()
                .apply {
                    // クリックまたはdismiss()を呼んだタイミングで閉じる
                    setOnBalloonClickListener { this.dismiss() }
                }.let { balloon ->
                    // 吹き出しを矩形に対して表示
                    balloon.showByAlignment(view, alignment, xyOffset)
                }
    }
}
