/*
 * Holds a single app-wide DmmBooksDatabase; initialize must run before database is read, or the
 * lateinit field throws.
 */
package com.galratix.app.dmmbooks.di.provider

import android.content.Context
import com.galratix.app.dmmbooks.domain.db.DmmBooksDatabase

/**
 * データベース関連のヘルパーを提供する。
 */
object DatabaseProvider {
    private lateinit var _database: DmmBooksDatabase
    val database: DmmBooksDatabase get() = _database

    fun initialize(context: Context) {
        _database = DmmBooksDatabase.create(context)
    }
}
