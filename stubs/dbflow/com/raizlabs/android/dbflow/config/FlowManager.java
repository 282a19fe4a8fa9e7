// Stands in for DBFlow 4 (com.raizlabs.android.dbflow, served on JitPack only): the members the app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init() loads the app's database holder by its class name, as DBFlow loads the one its
 * annotation processor generates.
 */
public final class FlowManager {
    private static final String DATABASE_HOLDER_CLASS =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        context = flowConfig.getContext();
        try {
            databaseHolder = (DatabaseHolder) Class.forName(DATABASE_HOLDER_CLASS)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DATABASE_HOLDER_CLASS, e);
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return context;
    }

    private static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database =
                databaseHolder == null ? null : databaseHolder.getDatabaseForTable(table);
        // An unregistered table throws IllegalStateException in this stub, where DBFlow throws its
        // own InvalidDBConfiguration.
        if (database == null) {
            throw new IllegalStateException(table.getName() + " is not registered with a Database");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
