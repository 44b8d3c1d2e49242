/*
 * Defines the Room database that holds free book, bookmark, bookshelf, marker and my-library
 * records at schema version 20, and builds it with a full upgrade path. The create factory
 * registers hand-written migrations for versions 1 through 18. The @Database annotation declares
 * automatic migrations for 18 to 19 and 19 to 20, and these only drop columns from my_library.
 * When an older file is opened, Room chains these steps by their start and end versions until it
 * reaches 20.
 */
package com.galratix.app.dmmbooks.domain.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galratix.app.dmmbooks.database.migration.v15.DMMBooksMigrationV14toV15
import com.galratix.app.dmmbooks.database.migration.v16.DMMBooksMigrationV15toV16
import com.galratix.app.dmmbooks.database.migration.v17.DMMBooksMigrationV16toV17
import com.galratix.app.dmmbooks.database.migration.v18.DMMBooksMigrationV17toV18
import com.galratix.app.dmmbooks.database.migration.DmmBooksMigration

/**
 * ライブラリの DB
 */
private const val DATABASE_VERSION = 20
/**
 * File name handed to Room's builder; changing it makes Room open a different, empty database file
 * instead of upgrading the existing one.
 */
private const val DATABASE_NAME = "DmmBooks"

/**
 * version must equal the highest target in the chain. For example, a device at version 16 runs
 * 16→17 and 17→18 from create, then the 18→19 and 19→20 auto migrations, ending at 20.
 * exportSchema stays on because Room generates auto migrations by comparing the exported schemas
 * of their from and to versions.
 */
@Database(
    entities = [
        FreeBookRecord::class,
        BookmarkRecord::class,
        BookshelfRecord::class,
        MarkerRecord::class,
        MyLibraryRecord::class,
        MyLibrarySortRecord::class
    ],
    version = DATABASE_VERSION,
    autoMigrations = [
        AutoMigration(
            from = 18,
            to = 19,
            spec = DmmBooksDatabase.Migration18to19::class
        ),
        AutoMigration(
            from = 19,
            to = 20,
            spec = DmmBooksDatabase.Migration19to20::class
        ),
    ],
    exportSchema = true
)
/**
 * Room generates the concrete subclass at build time, and each abstract getter returns a DAO bound
 * to this database instance.
 */
abstract class DmmBooksDatabase : RoomDatabase() {

    abstract fun freeBookDao(): FreeBookDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun bookshelfDao(): BookshelfDao

    abstract fun markerDao(): MarkerDao

    abstract fun myLibraryDao(): MyLibraryDao

    abstract fun myLibrarySortDao(): MyLibrarySortDao

    /**
     * create builds a new database object on each call. No destructive fallback is set, so if any
     * version step is missing from the chain, opening an older file throws instead of recreating
     * it. That is why every step from 1 to 18 must stay registered.
     */
    companion object {

        /**
         * 新規作成
         */
        fun create(
            context: Context
        ): DmmBooksDatabase = Room
            .databaseBuilder(
                context,
                DmmBooksDatabase::class.java,
                DATABASE_NAME
            )
            .addMigrations(
                migration1to2(context),
                migration2to3(context),
                migration3to4(context),
                migration4to5(context),
                migration5to6(context),
                migration6to7(context),
                migration7to8(context),
                migration8to9(context),
                migration9to10(context),
                migration10to11(context),
                migration11to12(context),
                migration12to13(context),
                migration13to14(context),
                migration14to15(context),
                migration15to16(context),
                migration16to17(context),
                migration17to18()
            )
            .build()

        /**
         * V1 -> V2 migrationの処理
         */
        private fun migration1to2(
            context: Context
        ): Migration = object : Migration(1, 2) {
            // Room calls this while opening a file at version 1 and runs it inside a transaction,
            // so a throw rolls the step back. The work is delegated to DmmBooksMigration with the
            // context captured from create.
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate1to2(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V2 -> V3 migrationの処理
         */
        private fun migration2to3(
            context: Context
        ): Migration = object : Migration(2, 3) {
            // The numbers given to Migration, not the order of addMigrations, decide where this
            // step falls in the chain.
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate2to3(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V3 -> V4 migrationの処理
         */
        private fun migration3to4(
            context: Context
        ): Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate3to4(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V4 -> V5 migrationの処理
         */
        private fun migration4to5(
            context: Context
        ): Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate4to5(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V5 -> V6 migrationの処理
         */
        private fun migration5to6(
            context: Context
        ): Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate5to6(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V6 -> V7 migrationの処理
         */
        private fun migration6to7(
            context: Context
        ): Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate6to7(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V7 -> V8 migrationの処理
         */
        private fun migration7to8(
            context: Context
        ): Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate7to8(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V8 -> V9 migrationの処理
         */
        private fun migration8to9(
            context: Context
        ): Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate8to9(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V9 -> V10 migrationの処理
         */
        private fun migration9to10(
            context: Context
        ): Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate9to10(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V10 -> V11 migrationの処理
         */
        private fun migration10to11(
            context: Context
        ): Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate10to11(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V11 -> V12 migrationの処理
         */
        private fun migration11to12(
            context: Context
        ): Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate11to12(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V12 -> V13 migrationの処理
         */
        private fun migration12to13(
            context: Context
        ): Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate12to13(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V13 -> V14 migrationの処理
         */
        private fun migration13to14(
            context: Context
        ): Migration = object : Migration(13, 14) {
            // This is the last step delegated to DmmBooksMigration; from 14 onward, each step is
            // its own migration class.
            override fun migrate(database: SupportSQLiteDatabase) {
                DmmBooksMigration.migrate13to14(
                    context = context,
                    database = database
                )
            }
        }

        /**
         * V14 -> V15 migrationの処理
         */
        private fun migration14to15(
            context: Context
        ): Migration = DMMBooksMigrationV14toV15(context = context)

        /**
         * Version 15 to 16 migration
         */
        private fun migration15to16(
            context: Context
        ): Migration = DMMBooksMigrationV15toV16(context)

        /**
         * Version 16 to 17 migration
         */
        private fun migration16to17(
            context: Context
        ): Migration = DMMBooksMigrationV16toV17(context)

        /**
         * Version 17 to 18 migration
         */
        private fun migration17to18(): Migration = DMMBooksMigrationV17toV18()
    }

    /**
     * During the 18→19 auto migration, Room rebuilds my_library without license_expire and copies
     * the other columns, so values in that column are discarded.
     */
    @DeleteColumn(tableName = "my_library", columnName = "license_expire")
    class Migration18to19 : AutoMigrationSpec


    /**
     * is_reservation is dropped the same way in 19→20. Room instantiates these spec classes
     * itself, which relies on their no-argument constructors.
     */
    @DeleteColumn(tableName = "my_library", columnName = "is_reservation")
    class Migration19to20 : AutoMigrationSpec
}
