/*
 * Records message ids in the Room table notification_history. messageId is the only primary key,
 * so each id, including the default 0, is stored at most once.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = NotificationHistoryRecord.TABLE_NAME
)
data class NotificationHistoryRecord(
    @PrimaryKey
    @ColumnInfo(name = NotificationHistoryRecord.C_MESSAGE_ID)
    val messageId: Int = 0
) {
    companion object {
        const val TABLE_NAME = "notification_history"
        const val C_MESSAGE_ID = "message_id"
    }
}
