/*
 * Maps each BalloonUtil.Alignment to the matching Balloon show call, passing the offset pair as x
 * and y. JvmName fixes the class name that Java callers see.
 */
@file:JvmName("BalloonUtilKt")

package com.galratix.app.dmmbooks.util

import android.view.View
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonCenterAlign

/**
 * Alignmentに紐づく図形に対しての表示を実行する
 * Alignmentで定義する部分の処理を集約した拡張関数
 */
internal fun Balloon.showByAlignment(
    view: View,
    alignment: BalloonUtil.Alignment,
    xyOffset: Pair<Int, Int>,
) =
    when (alignment) {
        BalloonUtil.Alignment.CENTER_BOTTOM -> showAtCenter(view, xyOffset.first, xyOffset.second, BalloonCenterAlign.BOTTOM)
        BalloonUtil.Alignment.BOTTOM -> showAlignBottom(view, xyOffset.first, xyOffset.second)
    }
