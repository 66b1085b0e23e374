package com.selladex.lib_base.base

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV

/**
 * Starts the libraries the app needs before any screen: the key-value store, utilcode and DialogX.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Utils.init(this)
        DialogX.init(this)
    }
}
