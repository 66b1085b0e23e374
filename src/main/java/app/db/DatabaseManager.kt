/*
 * Stores the Application in init and hands out the chat DAO from AppDatabase, so getDao must not
 * run before init.
 */
package app.db

import android.app.Application
import com.renlevex.app.db.database.AppDatabase

object DatabaseManager {

    lateinit var application: Application

    fun getDao(): ChatDao {
        return AppDatabase[application].messageDao()
    }

    fun init(application: Application) {
        DatabaseManager.application = application
        AppDatabase[application]
    }

}
