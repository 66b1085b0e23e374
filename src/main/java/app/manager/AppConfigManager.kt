/*
 * Keeps an in-memory list of app config items. init fills it from a JSON cache in the key-value
 * store, and fetchConfigs replaces it with the server's list and writes that list back to the
 * cache. getAppConfigByKey returns the first item whose keyId matches, or null, and reloads the
 * cache first if the list is empty.
 */
package app.manager

import android.annotation.SuppressLint
import android.app.Application
import app.common.KvStore
import app.common.GsonProvider
import app.logging.GatedLogger
import app.network2.ServerApi
import com.google.gson.reflect.TypeToken
import com.renlevex.app.manager.AppItemConfig

@SuppressLint("StaticFieldLeak")
object AppConfigManager {

    private const val TAG = "MyDebug_ConfigManager"

    private const val CONFIG_KEY = "key_app_config"

    /**
     * 配置
     */
    private val appItemConfigs = arrayListOf<AppItemConfig>()

    private var storage: KvStore? = null

    fun getAppConfigByKey(key: String): AppItemConfig? {
        //如果集合为空，通过本地存储获取
        if (appItemConfigs.isEmpty()) {
            // This covers lookups made when init's load found nothing; if init has not run,
            // storage is null and the reload does nothing.
            loadCachedConfigs()
        }
        for (temp in appItemConfigs) {
            if (temp.keyId == key) return temp
        }
        return null
    }


    fun init(app: Application) {
        storage = KvStore(app.applicationContext)
        loadCachedConfigs()
    }

    private fun loadCachedConfigs() {
        val cacheConfigs = storage?.getString(CONFIG_KEY)
        if (!cacheConfigs.isNullOrEmpty()) {
            // Parse errors are swallowed, and an empty parsed list leaves the current configs
            // untouched.
            runCatching {
                val temList =
                    GsonProvider.getGson().fromJson<ArrayList<AppItemConfig>>(cacheConfigs,
                        object : TypeToken<ArrayList<AppItemConfig>>() {}.type
                    )
                if (temList.isNotEmpty()) {
                    appItemConfigs.clear()
                    appItemConfigs.addAll(temList)
                }
            }
        }
    }

    /**
     * 获取所有配置项
     */
    fun fetchConfigs() {
        ServerApi.getAppConfigs { configs ->
            GatedLogger.logError(TAG, "刷新getAppConfigs;长度：${configs?.size}")
            // A null or empty server response keeps both the current list and the cache.
            if (!configs.isNullOrEmpty()) {
                appItemConfigs.clear()
                appItemConfigs.addAll(configs)
                storage?.put(
                    CONFIG_KEY, GsonProvider.getGson().toJson(appItemConfigs)
                )
            }
        }
    }
}
