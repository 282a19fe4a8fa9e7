// Stands in for DBFlow 4 (com.raizlabs.android.dbflow, served on JitPack only): the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A statement on one model's table, before or without a WHERE clause.
 */
public final class From<T> {
    private final String statement;
    private final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(statement, table, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
