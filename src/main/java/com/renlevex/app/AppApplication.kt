/*
 * Registers the application instance with AppContextHolder once base setup finishes.
 */
package com.renlevex.app

import app.core.AppContextHolder
import com.selladex.lib_base.base.BaseApplication

class AppApplication :BaseApplication(){
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
    }
}
