/*
 * Moves the Room database from version 17 to 18 by dropping the notification_history table, which
 * removes its rows together with its schema.
 */
package com.galratix.app.dmmbooks.database.migration.v18

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * DMMBooksデータベースのバージョン17からバージョン18へのマイグレーションを行うクラス
 */
@Instrumented
class DMMBooksMigrationV17toV18 : Migration(17, 18) {
    /**
     * Room calls this while opening a database stored at version 17.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // テーブル[notification_history]の削除
        database.execSQL("""
            DROP TABLE notification_history
        """.trimIndent())
    }
}
