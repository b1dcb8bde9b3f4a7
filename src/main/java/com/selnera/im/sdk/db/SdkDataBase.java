/*
 * Declares the SDK's Room database with its MessageDao and keeps one process-wide instance.
 * getInstance is synchronized and builds the database on first use through create. create opens
 * the file named by DB_NAME, registers a callback that only logs creation and opening, and allows
 * queries on the main thread, where Room would otherwise throw.
 */
package com.selnera.im.sdk.db;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selnera.im.sdk.db.dao.MessageDao;

public abstract class SdkDataBase extends RoomDatabase {

    private static final String DB_NAME = "selnera_sy_im.db";
    private static SdkDataBase instance;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static synchronized SdkDataBase getInstance(Context context) {
        if (null == instance) {
            instance = create(context);
        }
        return instance;
    }

    private static SdkDataBase create(final Context context) {

        // Room.databaseBuilder resolves SdkDataBase_Impl as the concrete class for this abstract
        // type.
        return Room.databaseBuilder(context, SdkDataBase.class, DB_NAME)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        Log.d("dataBase", "db onCreate");
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        Log.d("dataBase", "db onOpen");
                    }
                }).allowMainThreadQueries().build(); // 允许在主线程查询
    }

    /**
     * SdkDataBase_Impl implements this and returns one shared DAO per database.
     */
    public abstract MessageDao getMessageDao();

    private static class MyMigration1_2 extends Migration {

        public MyMigration1_2(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.d("dataBase", "db migrate1");
        }

    }
}
