// Stands in for DBFlow 4 (com.raizlabs.android.dbflow, served on JitPack only): the members the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a model's table, used to build conditions.
 */
public class Property<T> {
    private final String columnName;

    /**
     * The table is named by the query's from(), so only the column is kept.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = "`" + columnName + "`";
    }

    public Operator<T> eq(T value) {
        return new Operator<>(columnName, value);
    }
}
