/*
 * Holds the application context in a process-wide singleton and runs startup setup for the
 * database, the app config cache and the image loader. init must run before any other member,
 * because mContext is lateinit and getContext, getDeviceId and isPrivacyAccepted all read it.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.common.DeviceIdHelper
import app.common.GlideImageLoader
import app.common.ImageLoaderRegistry
import app.db.DatabaseManager
import app.manager.AppConfigManager
import app.privacy.PrivacyDialogHelper

@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    private lateinit var mContext: Context

    // 是否已同意隐私协议
    fun isPrivacyAccepted(): Boolean {
        return PrivacyDialogHelper.instance.isPrivacyAccepted(mContext)
    }

    fun getContext(): Context {
        return mContext
    }

    fun getDeviceId(): String {
        // Returns an empty string until the privacy agreement has been accepted.
        if (isPrivacyAccepted()) {
            return DeviceIdHelper.getDeviceId(mContext)
        } else {
            return ""
        }
    }

    fun initSdk(app: Application) {
        DatabaseManager.init(app)
        AppConfigManager.init(app)
        ImageLoaderRegistry.setLoader(GlideImageLoader())
    }

    fun init(context: Application) {
        mContext = context
        initSdk(context)
    }
}
