/*
 * Keeps one Room database with MessageInfo and ChatRoom tables for the process, built lazily on
 * first request and reached through ChatDao.
 */
package com.renlevex.app.db.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calnotix.chatui.enity.MessageInfo
import app.db.ChatDao
import app.db.entity.ChatRoom

@Database(entities = [MessageInfo::class, ChatRoom::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        operator fun get(context: Context): AppDatabase {
            return getOrCreate(context)
        }

        fun getOrCreate(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // A thread that waited on the lock while another built the database returns that
                // instance instead of building a second.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "xhy_app.db"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }

    abstract fun messageDao(): ChatDao
}
