/*
 * Registers the app's one DBFlow database and its two table adapters when DBFlow constructs this
 * holder. Each model adapter is added to the definition before the definition is handed to
 * addDatabase.
 */
package com.raizlabs.android.dbflow.config;

import app.caption.model.HashtagSavedTagTable;
import app.caption.model.HashtagSavedUserCategoryTable;

/**
 * The app's database, registered the way DBFlow registers it: FlowManager.init() loads this class
 * by name. DBFlow's annotation processor generates it from an @Database class. One database file,
 * version 1, holding the saved hashtag tags and the saved bunches (user categories).
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // The file name and version given here are the ones DBFlow opens the database with.
        DatabaseDefinition hashtagDatabase = new DatabaseDefinition("HashtagDB.db", 1);
        hashtagDatabase.addModelAdapter(new HashtagSavedTagTable(hashtagDatabase));
        hashtagDatabase.addModelAdapter(new HashtagSavedUserCategoryTable(hashtagDatabase));
        addDatabase(hashtagDatabase);
    }
}
