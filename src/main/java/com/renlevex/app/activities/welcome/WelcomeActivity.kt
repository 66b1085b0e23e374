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

    /** Holds the delayed start of the main screen, so it can be dropped at destroy. */
    private val handler = Handler()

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
        handler.postDelayed(
            {
                openMain()
                finish()
            }, 3000
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Back on the splash, or a second launch closing at once, must not open the main screen.
        handler.removeCallbacksAndMessages(null)
    }
}
