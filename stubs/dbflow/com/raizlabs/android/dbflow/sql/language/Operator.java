// Stands in for DBFlow 4 (com.raizlabs.android.dbflow, served on JitPack only): the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * column = value, with the value bound as an argument. A null value matches NULL.
 */
public final class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName);
        if (value == null) {
            query.append(" IS NULL");
        } else {
            // Bound as an argument here, whereas DBFlow writes the escaped value into the SQL.
            query.append("=?");
            args.add(String.valueOf(value));
        }
    }
}
