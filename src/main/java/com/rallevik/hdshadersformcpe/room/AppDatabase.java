/*
 * A Room database holding the bookmark and notification tables, reached through one shared
 * instance per application context that getDatabase builds on first use.
 */
package com.rallevik.hdshadersformcpe.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallevik.hdshadersformcpe.model.Notification;

import app.dao.NewsDao;
import entity.SavedNews;

/**
 * Bookmarks and received notifications. The screens query it on the main thread.
 */
@Database(entities = {SavedNews.class, Notification.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Shared by all callers and replaced only when getDatabase sees a different application
    // context.
    private static AppDatabase instance;
    private static Context instanceContext;

    public abstract NewsDao newsDao();

    public static synchronized AppDatabase getDatabase(Context context) {
        // Taking the application context keeps an activity that is passed in from being held by
        // the static field.
        Context appContext = context.getApplicationContext();
        // One database for the application; a new application (a new process, or a new test)
        // opens its own.
        if (instance == null || instanceContext != appContext) {
            // The file name app_database is fixed, so every instance opens the same stored data.
            instance = Room.databaseBuilder(appContext, AppDatabase.class, "app_database")
                    .allowMainThreadQueries()
                    .build();
            instanceContext = appContext;
        }
        return instance;
    }
}
