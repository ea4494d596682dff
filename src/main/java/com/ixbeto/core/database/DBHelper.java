/*
 * Copies the database from the app's assets to DBConsts.getDBpath() when no file of at least the
 * requested version is already there, then hands out one shared read-write connection to that
 * file. createDataBase must run before openDataBase, because opening never creates the file. close
 * drops the connection, so the next openDataBase opens the file again, which matters when the file
 * has been replaced in between.
 */
package com.ixbeto.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database bundled in assets in place and keeps one connection to it open. Callers lock
 * on the helper while they use that connection.
 */
public class DBHelper
{
    private final Context context_;
    private final int version_;
    private SQLiteDatabase database_;

    public DBHelper(Context context, int version)
    {
        context_ = context;
        version_ = version;
    }

    /**
     * Copies the bundled database to DBConsts.getDBpath() unless a copy of this version or a newer
     * one is already there.
     */
    public void createDataBase() throws IOException
    {
        File file = new File(DBConsts.getDBpath() + DBConsts.DB_NAME);
        if (file.exists())
        {
            // The existing file is opened read-only just to read its stored user version, and it
            // is closed again before any copy overwrites it.
            SQLiteDatabase existing = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int existingVersion = existing.getVersion();
            existing.close();
            if (existingVersion >= version_)
            {
                return;
            }
        }

        // Missing parent folders are created first; the asset is then copied in 4 KB chunks until
        // read returns -1, replacing any older file.
        file.getParentFile().mkdirs();
        InputStream input = context_.getAssets().open(DBConsts.DB_NAME);
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int count;
        while ((count = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, count);
        }
        output.close();
        input.close();
    }

    /**
     * Opens the database for reading and writing on first use; later calls return that connection.
     */
    public synchronized SQLiteDatabase openDataBase()
    {
        // A connection that was closed elsewhere is reopened too, not only a missing one.
        if (database_ == null || !database_.isOpen())
        {
            database_ = SQLiteDatabase.openDatabase(DBConsts.getDBpath() + DBConsts.DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database_;
    }

    public synchronized void close()
    {
        if (database_ != null)
        {
            database_.close();
            database_ = null;
        }
    }
}
