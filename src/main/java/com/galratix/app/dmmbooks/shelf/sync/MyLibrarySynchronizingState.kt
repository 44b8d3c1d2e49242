/*
 * Keeps process-wide sync state for the book shelf: a synchronizing flag whose changes are pushed
 * to a BehaviorSubject, and a separate pending-reload flag. tryStartSync sets the flag only if it
 * is clear, so after a successful call every later one returns false until
 * updateSynchronizing(false) runs.
 */
package com.galratix.app.dmmbooks.shelf.sync

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.JvmStatic

/**
 * 書棚の同期処理中かどうか.
 * シングルトンで異なるインスタンス間での同期状態の共有を行う.
 */
object MyLibrarySynchronizingState {
    /**
     * 再読み込みが必要な状態かどうか.
     */
    var existPendingReload = false
        private set

    /**
     * 同期処理中かどうか.
     */
    @JvmStatic
    var synchronizing = false
        private set

    @JvmStatic
    fun observe(): Observable<Boolean> {
        return synchronizingBehaviorSubject
    }

    /**
     * 同期を開始する.
     * @return 同期を開始できた場合は true
     */
    @JvmStatic
    fun tryStartSync(): Boolean {
        // The check and the set share syncLock with updateSynchronizing, so two callers cannot
        // both start a sync, and emissions follow the order of the changes.
        synchronized(syncLock) {
            if (!synchronizing) {
                synchronizing = true
                synchronizingBehaviorSubject.onNext(synchronizing)
                return true
            }
            return false
        }
    }

    @JvmStatic
    fun updateSynchronizing(synchronizing: Boolean) {
        synchronized(syncLock) {
            MyLibrarySynchronizingState.synchronizing = synchronizing
            synchronizingBehaviorSubject.onNext(synchronizing)
        }
    }

    /**
     * 再読み込みが必要なフラグをリセットする.
     */
    fun resetPendingReloadFlag() {
        existPendingReload = false
    }

    /**
     * 再読み込みが必要なフラグを立てる.
     */
    fun setPendingReloadFlagTrue() {
        existPendingReload = true
    }

    /**
     * Starts at false, so a subscriber gets false before any sync has begun.
     */
    private val synchronizingBehaviorSubject = BehaviorSubject.createDefault(false)
    private val syncLock = Any()
}
