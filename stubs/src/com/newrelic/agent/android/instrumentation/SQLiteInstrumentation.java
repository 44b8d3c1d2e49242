// Stand-in for the New Relic Android agent (not served): runs the statement as the rewritten call did.
package com.newrelic.agent.android.instrumentation;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase database, String sql) throws SQLException {
        database.execSQL(sql);
    }
}
