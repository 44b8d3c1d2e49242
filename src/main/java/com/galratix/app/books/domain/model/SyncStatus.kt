/*
 * Marker interfaces with no members; a screen tells the start of a library sync from its
 * completion by subtype.
 */
package com.galratix.app.books.domain.model

/**
 * The two library-sync states a screen reacts to: a sync has begun ([BeforeSync]) or the library
 * has been updated ([Updated]). SyncMyLibraryUseCase.SyncStatus.Started and Success carry them.
 */
interface SyncStatus {
    interface BeforeSync : SyncStatus

    interface Updated : SyncStatus
}
