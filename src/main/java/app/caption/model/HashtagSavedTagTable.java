package app.caption.model;

import d.k.a.a.f.d.k_2;
import d.k.a.a.f.d.m;
import d.k.a.a.f.d.q.b_2;
import d.k.a.a.g.d_2;
import d.k.a.a.g.h.g_2;
import d.k.a.a.g.h.i_2;
import d.k.a.a.g.h.j_2;

/**
 * Maps TagRecord to the HashtagSavedTagModel table, keyed by customId. A null field is written as
 * an empty string, so null and empty read back alike.
 */
public final class HashtagSavedTagTable extends d_2<TagRecord> {
    public static final b_2<String> customIdColumn = new b_2(TagRecord.class, "customId");
    public static final b_2<String> tagNameColumn = new b_2(TagRecord.class, "tagName");
    public static final b_2<String> userCategoryColumn = new b_2(TagRecord.class, "userCategory");

    public HashtagSavedTagTable(d.k.a.a.b.b_2 databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final void a(g_2 databaseStatement, TagRecord model) {
        // Only the key is bound here, at index 1, for statements with a single customId
        // placeholder.
        String tagKey = model.tagKey;
        if (tagKey != null) {
            databaseStatement.b(1, tagKey);
        } else {
            databaseStatement.b(1, "");
        }
    }

    @Override
    public final void d(g_2 databaseStatement, TagRecord model, int start) {
        // Values are offset by start so they can follow earlier bound arguments. Their order must
        // match the INSERT column list: customId, tagName, userCategory.
        String tagKey = model.tagKey;
        if (tagKey != null) {
            databaseStatement.b(start + 1, tagKey);
        } else {
            databaseStatement.b(start + 1, "");
        }
        String tagName = model.tagName;
        if (tagName != null) {
            databaseStatement.b(start + 2, tagName);
        } else {
            databaseStatement.b(start + 2, "");
        }
        // tagValue is stored in the userCategory column, and l() reads it back from there.
        String tagValue = model.tagValue;
        if (tagValue != null) {
            databaseStatement.b(start + 3, tagValue);
        } else {
            databaseStatement.b(start + 3, "");
        }
    }

    @Override
    public final void b(g_2 databaseStatement, TagRecord model) {
        String tagKey = model.tagKey;
        if (tagKey != null) {
            databaseStatement.b(1, tagKey);
        } else {
            databaseStatement.b(1, "");
        }
        String tagName = model.tagName;
        if (tagName != null) {
            databaseStatement.b(2, tagName);
        } else {
            databaseStatement.b(2, "");
        }
        String tagValue = model.tagValue;
        if (tagValue != null) {
            databaseStatement.b(3, tagValue);
        } else {
            databaseStatement.b(3, "");
        }
        // The key is bound again at index 4 for the WHERE clause of F(). Because SET and WHERE use
        // the same tagKey, an update can never change a row's key.
        String tagKey2 = model.tagKey;
        if (tagKey2 != null) {
            databaseStatement.b(4, tagKey2);
        } else {
            databaseStatement.b(4, "");
        }
    }

    @Override
    public final boolean f(TagRecord model, i_2 databaseWrapper) {
        return m.c().a(TagRecord.class).p(j(model)).h(databaseWrapper);
    }

    @Override
    public final k_2 j(TagRecord model) {
        // The same customId match is reused by f().
        k_2 condition = k_2.z();
        condition.x(customIdColumn.a(model.tagKey));
        return condition;
    }

    @Override
    public final void l(j_2 cursor, TagRecord model) {
        model.tagKey = cursor.k("customId", "");
        model.tagName = cursor.k("tagName", "");
        model.tagValue = cursor.k("userCategory", "");
    }

    @Override
    public final TagRecord o() {
        return new TagRecord();
    }

    @Override
    public final Class<TagRecord> h() {
        return TagRecord.class;
    }

    @Override
    public final String F() {
        return "UPDATE `HashtagSavedTagModel` SET `customId`=?,`tagName`=?,`userCategory`=? WHERE `customId`=?";
    }

    @Override
    public final String c() {
        return "`HashtagSavedTagModel`";
    }

    @Override
    public final String u() {
        return "INSERT INTO `HashtagSavedTagModel`(`customId`,`tagName`,`userCategory`) VALUES (?,?,?)";
    }

    @Override
    public final String v() {
        // customId is the primary key, so a second record with the same tagKey is rejected. Since
        // null is stored as "", at most one keyless record can exist.
        return "CREATE TABLE IF NOT EXISTS `HashtagSavedTagModel`(`customId` TEXT, `tagName` TEXT, `userCategory` TEXT, PRIMARY KEY(`customId`))";
    }

    @Override
    public final String y() {
        return "DELETE FROM `HashtagSavedTagModel` WHERE `customId`=?";
    }
}
