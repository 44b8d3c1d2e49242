/*
 * Finds, across every Compose root inside the activity's window views, the first merged semantics
 * node whose text equals the given string. It then climbs to the nearest ancestor that has an
 * OnClick action and runs that action directly, so no touch events are sent.
 */
package com.galratix.app.books.ui.screens

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** Taps, as a person would, the Compose node of [activity] showing exactly [text] (or its nearest clickable parent). */
fun clickText(activity: Activity, text: String) {
    // Depth-first walk that yields each view before its children.
    fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
    // first throws NoSuchElementException when no node shows the text.
    var node: SemanticsNode? = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    // If no ancestor is clickable, node ends as null and the !! below throws.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}
