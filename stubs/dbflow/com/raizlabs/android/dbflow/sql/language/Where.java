// Stands in for DBFlow 4 (com.raizlabs.android.dbflow, served on JitPack only): the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement with its conditions, joined by AND. Condition values are bound as arguments.
 */
public final class Where<T> {
    private final String statement;
    private final ModelAdapter<T> modelAdapter;
    private final SQLOperator[] conditions;

    Where(String statement, Class<T> table, SQLOperator[] conditions) {
        this.statement = statement;
        this.modelAdapter = FlowManager.getModelAdapter(table);
        this.conditions = conditions;
    }

    private String query(String head, List<String> args) {
        StringBuilder query = new StringBuilder(head).append(" FROM ").append(modelAdapter.getTableName());
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private static DatabaseStatement compile(DatabaseWrapper wrapper, String query, List<String> args) {
        DatabaseStatement databaseStatement = wrapper.compileStatement(query);
        for (int i = 0; i < args.size(); i++) {
            // Every condition value is bound here as a string argument, whereas DBFlow writes
            // condition values into the SQL text as escaped literals.
            databaseStatement.bindString(i + 1, args.get(i));
        }
        return databaseStatement;
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        String query = query(statement, args);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = modelAdapter.getWritableDatabase()
                .rawQuery(query, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * Runs the statement (a delete) on the table's database.
     */
    public void execute() {
        List<String> args = new ArrayList<>();
        DatabaseStatement databaseStatement =
                compile(modelAdapter.getWritableDatabase(), query(statement, args), args);
        try {
            databaseStatement.executeUpdateDelete();
        } finally {
            databaseStatement.close();
        }
    }

    /**
     * Whether any row matches the conditions.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        DatabaseStatement databaseStatement = compile(wrapper, query("SELECT COUNT(*)", args), args);
        try {
            return databaseStatement.simpleQueryForLong() > 0;
        } finally {
            databaseStatement.close();
        }
    }
}
