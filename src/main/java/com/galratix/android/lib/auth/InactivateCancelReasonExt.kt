/*
 * Maps a session cancel reason to the same-named inactivation reason; an unmatched name throws.
 */
@file:JvmName("InactivateCancelReasonKt")

package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.SessionEventCancelReason

internal fun SessionEventCancelReason.toInactivateCancelReason(): InactivateCancelReason =
    InactivateCancelReason.valueOf(name)
