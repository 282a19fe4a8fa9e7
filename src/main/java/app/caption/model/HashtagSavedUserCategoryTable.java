/*
 * Stores Option records in the HashtagSavedUserCategoryModel table through DBFlow's ModelAdapter.
 * Every statement's placeholders come from name alone. Insert and delete bind it once, and update
 * binds it for both SET and WHERE. exists and getPrimaryConditionClause find a row by that same
 * name, and loadFromCursor reads it back with "" as the default.
 */
package app.caption.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps Option to a one-column table whose name column is also its primary key. name is stored
 * there, with null written as an empty string.
 */
public final class HashtagSavedUserCategoryTable extends ModelAdapter<Option> {
    /**
     * Reference to the single column, which is matched in getPrimaryConditionClause.
     */
    public static final Property<String> nameColumn = new Property(Option.class, "name");

    public HashtagSavedUserCategoryTable(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Option model) {
        // Binds the WHERE placeholder of getDeleteStatementQuery.
        String label = model.name;
        if (label != null) {
            databaseStatement.bindString(1, label);
        } else {
            databaseStatement.bindString(1, "");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Option model, int start) {
        String label = model.name;
        if (label != null) {
            databaseStatement.bindString(start + 1, label);
        } else {
            databaseStatement.bindString(start + 1, "");
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Option model) {
        String label = model.name;
        if (label != null) {
            // Index 1 is the SET value.
            databaseStatement.bindString(1, label);
        } else {
            databaseStatement.bindString(1, "");
        }
        // Index 2 binds the WHERE clause of getUpdateStatementQuery(). SET and WHERE take the same
        // name, so an update never renames a category; a new name needs an insert.
        String label2 = model.name;
        if (label2 != null) {
            databaseStatement.bindString(2, label2);
        } else {
            databaseStatement.bindString(2, "");
        }
    }

    @Override
    public final boolean exists(Option model, DatabaseWrapper databaseWrapper) {
        // True when at least one row matches the name condition from getPrimaryConditionClause.
        return SQLite.selectCountOf().from(Option.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Option model) {
        OperatorGroup condition = OperatorGroup.clause();
        // The name is both the only column and the key, so this single equality identifies a row.
        condition.and(nameColumn.eq(model.name));
        return condition;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Option model) {
        // A NULL or missing name column loads as "".
        model.name = cursor.getStringOrDefault("name", "");
    }

    @Override
    public final Option newInstance() {
        return new Option();
    }

    @Override
    public final Class<Option> getModelClass() {
        return Option.class;
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Two placeholders: SET first, then WHERE, filled in that order by bindToUpdateStatement.
        return "UPDATE `HashtagSavedUserCategoryModel` SET `name`=? WHERE `name`=?";
    }

    @Override
    public final String getTableName() {
        return "`HashtagSavedUserCategoryModel`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // One placeholder, filled by bindToInsertStatement at start + 1.
        return "INSERT INTO `HashtagSavedUserCategoryModel`(`name`) VALUES (?)";
    }

    @Override
    public final String getCreationQuery() {
        // The primary key rejects duplicate names. A null name becomes "", so at most one unnamed
        // category exists.
        return "CREATE TABLE IF NOT EXISTS `HashtagSavedUserCategoryModel`(`name` TEXT, PRIMARY KEY(`name`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Bound by bindToDeleteStatement at index 1.
        return "DELETE FROM `HashtagSavedUserCategoryModel` WHERE `name`=?";
    }
}
