/*
 * Pairs an enter and an exit animation resource for each slide direction; both ids are JvmField,
 * so Java callers read them as plain fields rather than through getters.
 */
package com.galratix.app.dmmbooks.anim

import com.galratix.app.dmmbooks.R
import kotlin.jvm.JvmField

enum class ActivityTransition(
  @JvmField val enterAnim: Int,
  @JvmField val exitAnim: Int
) {
  SLIDE_ENTER_EXIT_LEFT_TO_RIGHT(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_exit),
  SLIDE_ENTER_EXIT_RIGHT_TO_LEFT(R.anim.slide_right_to_left_enter, R.anim.slide_right_to_left_exit),
  SLIDE_ENTER_EXIT_TOP_TO_BOTTOM(R.anim.slide_top_to_bottom_enter, R.anim.slide_top_to_bottom_exit),
  SLIDE_ENTER_EXIT_BOTTOM_TO_TOP(R.anim.slide_bottom_to_top_enter, R.anim.slide_bottom_to_top_exit)
}
