/*
 * Application base that stores itself as a static singleton and owns the shared database helper:
 * onCreate builds the helper and creates the database, and onTerminate closes it while holding the
 * helper's lock.
 */
package com.ixbeto.core.logic;

import android.app.Application;

import com.ixbeto.core.database.DBHelper;

import java.io.IOException;

public abstract class BaseAppController extends Application
{
    /**
     * Null until onCreate runs.
     */
    private static BaseAppController instance_ = null;

    protected DBHelper databaseHelper_;
    /**
     * Read in onCreate, so a subclass must assign it before that method runs.
     */
    protected int databaseVersion_;


    public DBHelper getDatabaseHelper()
    {
        return databaseHelper_;
    }

    public static BaseAppController getInstance()
    {
        return instance_;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance_ = this;

        try
        {
            databaseHelper_ = new DBHelper(this, databaseVersion_);
            databaseHelper_.createDataBase();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();

        synchronized (databaseHelper_)
        {
            databaseHelper_.close();
        }
    }

}
