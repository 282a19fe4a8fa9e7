// Stands in for DBFlow 4 (com.raizlabs.android.dbflow, served on JitPack only): the members the app calls.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows which database holds each model class. The app's GeneratedDatabaseHolder fills it.
 */
public abstract class DatabaseHolder {
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    protected void addDatabase(DatabaseDefinition database) {
        for (Class<?> table : database.getModelClasses()) {
            databaseForTable.put(table, database);
        }
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }
}
