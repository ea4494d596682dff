/*
 * Base for the table access classes: each subclass keeps the shared SQLiteDatabase handle and maps
 * table rows to BaseItem objects through select, insert and update.
 */
package com.ixbeto.core.database;

import android.database.sqlite.SQLiteDatabase;

import com.ixbeto.core.logic.BaseItem;

import java.util.List;

public abstract class AbstractDao<T extends BaseItem> {
    protected SQLiteDatabase database_;

    public AbstractDao(SQLiteDatabase aDatabase) {
        database_ = aDatabase;
    }

    public abstract List<T> selectAll();

    public abstract T selectWithID(int id);

    public abstract boolean insert(T object);

    public abstract boolean update(T object);
}
