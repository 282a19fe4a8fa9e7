package app.caption.model;

import d.k.a.a.f.d.k_2;
import d.k.a.a.f.d.m;
import d.k.a.a.f.d.q.b_2;
import d.k.a.a.g.d_2;
import d.k.a.a.g.h.g_2;
import d.k.a.a.g.h.i_2;
import d.k.a.a.g.h.j_2;

/**
 * Maps Option to a one-column table whose name column is also its primary key. label is stored
 * there, with null written as an empty string.
 */
public final class HashtagSavedUserCategoryTable extends d_2<Option> {
    public static final b_2<String> nameColumn = new b_2(Option.class, "name");

    public HashtagSavedUserCategoryTable(d.k.a.a.b.b_2 databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final void a(g_2 databaseStatement, Option model) {
        String label = model.label;
        if (label != null) {
            databaseStatement.b(1, label);
        } else {
            databaseStatement.b(1, "");
        }
    }

    @Override
    public final void d(g_2 databaseStatement, Option model, int start) {
        String label = model.label;
        if (label != null) {
            databaseStatement.b(start + 1, label);
        } else {
            databaseStatement.b(start + 1, "");
        }
    }

    @Override
    public final void b(g_2 databaseStatement, Option model) {
        String label = model.label;
        if (label != null) {
            databaseStatement.b(1, label);
        } else {
            databaseStatement.b(1, "");
        }
        // Index 2 binds the WHERE clause of F(). SET and WHERE take the same label, so an update
        // never renames a category; a new name needs an insert.
        String label2 = model.label;
        if (label2 != null) {
            databaseStatement.b(2, label2);
        } else {
            databaseStatement.b(2, "");
        }
    }

    @Override
    public final boolean f(Option model, i_2 databaseWrapper) {
        return m.c().a(Option.class).p(j(model)).h(databaseWrapper);
    }

    @Override
    public final k_2 j(Option model) {
        k_2 condition = k_2.z();
        condition.x(nameColumn.a(model.label));
        return condition;
    }

    @Override
    public final void l(j_2 cursor, Option model) {
        model.label = cursor.k("name", "");
    }

    @Override
    public final Option o() {
        return new Option();
    }

    @Override
    public final Class<Option> h() {
        return Option.class;
    }

    @Override
    public final String F() {
        return "UPDATE `HashtagSavedUserCategoryModel` SET `name`=? WHERE `name`=?";
    }

    @Override
    public final String c() {
        return "`HashtagSavedUserCategoryModel`";
    }

    @Override
    public final String u() {
        return "INSERT INTO `HashtagSavedUserCategoryModel`(`name`) VALUES (?)";
    }

    @Override
    public final String v() {
        // The primary key rejects duplicate names. A null label becomes "", so at most one unnamed
        // category exists.
        return "CREATE TABLE IF NOT EXISTS `HashtagSavedUserCategoryModel`(`name` TEXT, PRIMARY KEY(`name`))";
    }

    @Override
    public final String y() {
        return "DELETE FROM `HashtagSavedUserCategoryModel` WHERE `name`=?";
    }
}
