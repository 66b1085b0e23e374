package com.renlevex.app.activities.welcome

import android.os.Bundle
import android.os.Handler
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.selladex.lib_base.base.BaseActivity
import com.wenanxiezuo.app.R
import app.manager.AppConfigManager
import app.manager.AppNavigator

/**
 * 开屏页，3 秒后进入主流程
 */
class WelcomeActivity : BaseActivity() {

    /**
     * Started only from the delayed task in initData.
     */
    fun openMain() {
        AppNavigator.openMain(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup failures are printed and swallowed, so the splash still stays open.
        try {
            super.onCreate(savedInstanceState)
            // A second launch into an existing task closes at once instead of showing the splash
            // again.
            if (!isTaskRoot) {
                finish()
                return
            }
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).transparentBar().init()
            AppConfigManager.fetchConfigs()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun initData() {
        // After 3000 ms the main screen opens and this one finishes, so Back does not return here.
        Handler().postDelayed(
            {
                openMain()
                finish()
            }, 3000
        )
    }
}
