/*
 * Maps TagRecord objects to the HashtagSavedTagModel table through DBFlow's ModelAdapter, with
 * customId as the primary key. Fields map by position: tagKey to customId, tagName to tagName and
 * tagValue to userCategory. Each bind method fills the placeholders of its matching query string
 * in order, so column order in those strings and bind indices must change together. Null strings
 * are written as "", and loadFromCursor reads a null or missing column back as "", so a loaded
 * record never holds null.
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

public final class HashtagSavedTagTable extends ModelAdapter<TagRecord> {
    /**
     * Typed column reference; customIdColumn is the key column that getPrimaryConditionClause
     * matches on.
     */
    public static final Property<String> customIdColumn = new Property(TagRecord.class, "customId");
    public static final Property<String> tagNameColumn = new Property(TagRecord.class, "tagName");
    public static final Property<String> userCategoryColumn = new Property(TagRecord.class, "userCategory");

    public HashtagSavedTagTable(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, TagRecord model) {
        // Fills the one placeholder in getDeleteStatementQuery's WHERE clause; a null key binds ""
        // and so targets the row whose customId is "".
        String tagKey = model.tagKey;
        if (tagKey != null) {
            databaseStatement.bindString(1, tagKey);
        } else {
            databaseStatement.bindString(1, "");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TagRecord model, int start) {
        // start shifts every index so these values can follow other parameters; with start 0 they
        // fill placeholders 1 to 3 of getInsertStatementQuery.
        String tagKey = model.tagKey;
        if (tagKey != null) {
            databaseStatement.bindString(start + 1, tagKey);
        } else {
            databaseStatement.bindString(start + 1, "");
        }
        String tagName = model.tagName;
        if (tagName != null) {
            databaseStatement.bindString(start + 2, tagName);
        } else {
            databaseStatement.bindString(start + 2, "");
        }
        // tagValue is stored in the userCategory column, and loadFromCursor() reads it back from
        // there.
        String tagValue = model.tagValue;
        if (tagValue != null) {
            databaseStatement.bindString(start + 3, tagValue);
        } else {
            databaseStatement.bindString(start + 3, "");
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, TagRecord model) {
        String tagKey = model.tagKey;
        if (tagKey != null) {
            // Indices 1 to 3 follow the SET list of getUpdateStatementQuery: customId, tagName,
            // userCategory.
            databaseStatement.bindString(1, tagKey);
        } else {
            databaseStatement.bindString(1, "");
        }
        String tagName = model.tagName;
        if (tagName != null) {
            databaseStatement.bindString(2, tagName);
        } else {
            databaseStatement.bindString(2, "");
        }
        String tagValue = model.tagValue;
        if (tagValue != null) {
            databaseStatement.bindString(3, tagValue);
        } else {
            databaseStatement.bindString(3, "");
        }
        // The key is bound again at index 4 for the WHERE clause of getUpdateStatementQuery().
        // Because SET and WHERE use the same tagKey, an update can never change a row's key.
        String tagKey2 = model.tagKey;
        if (tagKey2 != null) {
            databaseStatement.bindString(4, tagKey2);
        } else {
            databaseStatement.bindString(4, "");
        }
    }

    @Override
    public final boolean exists(TagRecord model, DatabaseWrapper databaseWrapper) {
        // Counts rows matching getPrimaryConditionClause; hasData is true when that count is at
        // least one.
        return SQLite.selectCountOf().from(TagRecord.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TagRecord model) {
        // The same customId match is reused by exists().
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(customIdColumn.eq(model.tagKey));
        return condition;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TagRecord model) {
        // Example: a row with customId "a" and a NULL tagName loads as tagKey "a", tagName "".
        model.tagKey = cursor.getStringOrDefault("customId", "");
        model.tagName = cursor.getStringOrDefault("tagName", "");
        model.tagValue = cursor.getStringOrDefault("userCategory", "");
    }

    @Override
    public final TagRecord newInstance() {
        return new TagRecord();
    }

    @Override
    public final Class<TagRecord> getModelClass() {
        return TagRecord.class;
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Four placeholders: three for SET and one for WHERE, filled by bindToUpdateStatement in
        // that order.
        return "UPDATE `HashtagSavedTagModel` SET `customId`=?,`tagName`=?,`userCategory`=? WHERE `customId`=?";
    }

    @Override
    public final String getTableName() {
        return "`HashtagSavedTagModel`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `HashtagSavedTagModel`(`customId`,`tagName`,`userCategory`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // An INSERT whose customId already exists breaks the primary key, so saving an existing
        // key has to go through the update statement.
        return "CREATE TABLE IF NOT EXISTS `HashtagSavedTagModel`(`customId` TEXT, `tagName` TEXT, `userCategory` TEXT, PRIMARY KEY(`customId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is bound by bindToDeleteStatement.
        return "DELETE FROM `HashtagSavedTagModel` WHERE `customId`=?";
    }
}
