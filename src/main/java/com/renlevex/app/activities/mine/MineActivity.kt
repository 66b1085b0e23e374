/*
 * Drives the account screen: it shows the app version, a masked phone number and either the VIP or
 * the purchase state, and it routes row clicks to other screens through AppNavigator. Data comes
 * through MineViewModel. Each onStart reloads user info, then loads the goods list for non-VIP
 * users, and every path ends in updateUserInfo, which redraws the membership block. A loading
 * dialog is shown on the first start and during version checks; the callbacks and the pay-result
 * event dismiss it. A Handler supports a delayed refresh and is cleared in onDestroy.
 */
package com.renlevex.app.activities.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.renlevex.app.db.model.GoodModel
import com.renlevex.app.db.model.UserModel
import app.manager.AppConfigManager
import app.common.UpdateDialogHelper
import app.logging.GatedLogger
import app.manager.AppNavigator
import app.manager.UserManager
import app.main.core.privacy.PrivacyEvents
import app.privacy.VipStatus
import app.ui.web.model.WebArgs
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Date

class MineActivity : AppBaseActivity(), View.OnClickListener {
    private lateinit var mViewModel: MineViewModel
    /**
     * When set, the next onStart postpones fetchUserInfo by 1000 ms instead of calling it at once.
     */
    private var needsDelayedRefresh = false
    private val handler = Handler()

    /**
     * Stays true until the first onStart, so the loading dialog appears only for the first load
     * and not on every return to the screen.
     */
    var initialLoad = true

    companion object {
        fun launch(mContext: Context) {
            val intent = Intent(mContext, MineActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return com.wenanxiezuo.app.R.layout.activity_mine
    }

    override fun getStatusBarColor(): Int {
        return com.just.agentweb.R.color.white
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(MineViewModel::class.java)
    }

    override fun initView() {
        initialLoad = true
        findViewById<TextView>(R.id.tv_version).text = AppUtils.getAppVersionName()
        // Draws from the locally stored user before any network data arrives; the goods model is
        // null here, so the non-VIP branch uses its default texts.
        updateUserInfo()
        findViewById<RelativeLayout>(R.id.rl_feedback).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_user_xy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_ys_xy).setOnClickListener(this)
        findViewById<Button>(R.id.tb_out).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pay).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_logout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_version).setOnClickListener(this)
        findViewById<Button>(R.id.tb_pay).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_test).setOnClickListener(this)

        observePayResult()
    }

    override fun onClick(v: View?) {
        var id = v?.id
        when (id) {
            com.wenanxiezuo.app.R.id.rl_user_xy -> AppNavigator.openUserAgreement(this)
            com.wenanxiezuo.app.R.id.rl_ys_xy -> AppNavigator.openPrivacyPolicy(this)
            com.wenanxiezuo.app.R.id.rl_feedback -> AppNavigator.openFeedback(this)
            // Both the button and the pay row open the VIP screen; the GoodModel kept in the row's
            // tag is not read here.
            com.wenanxiezuo.app.R.id.tb_pay, com.wenanxiezuo.app.R.id.ll_pay -> {
                AppNavigator.openVip(this)
            }
            com.wenanxiezuo.app.R.id.tb_out -> {
                // Logging out only clears the local session through the ViewModel and closes this
                // screen.
                mViewModel.clearUserSession()
                finish()
            }
            com.wenanxiezuo.app.R.id.rl_version -> {
                showLoading()
                // A null version model only dismisses the loading dialog, with no message.
                mViewModel.checkVersion {
                    dismissDialog()
                    it?.let {
                        // The update dialog appears only when compareVersions returns a positive
                        // value for the installed version name against nVersion; zero or a
                        // negative value gives the up-to-date toast.
                        if (UpdateDialogHelper.compareVersions(AppUtils.getAppVersionName(), it.nVersion) > 0
                        ) {
                            UpdateDialogHelper.showUpdateDialog(this@MineActivity, it)
                        } else {
                            showToast("已是最新版本!")
                        }
                    }
                }
            }
            com.wenanxiezuo.app.R.id.rl_test -> {
                var item = AppConfigManager.getAppConfigByKey("key_inside_test")
                item?.let {
                    // Nothing opens when the config key is missing or its URL is empty.
                    if (it.url.length > 0) {
                        AppNavigator.openWeb(this, WebArgs(it.url))
                    }
                }
            }
            com.wenanxiezuo.app.R.id.rl_logout -> {
                AppNavigator.openLogout(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending delayed fetchUserInfo so that it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Refreshes on every start, so coming back from the VIP, logout or feedback screens reloads
     * the membership state.
     */
    override fun onStart() {
        super.onStart()
        if (initialLoad) {
            initialLoad = false
            showLoading()
        }
        if (needsDelayedRefresh) {
            needsDelayedRefresh = false
            handler.postDelayed({ fetchUserInfo() }, 1000)
        } else {
            fetchUserInfo()
        }
    }

    private fun observePayResult() {
        // The observer is tied to this activity's lifecycle; any result dismisses the loading
        // dialog, but only true shows a toast.
        LiveEventBus.get(PrivacyEvents.payResultKey(), Boolean::class.java)
            .observe(this) { isOk ->
                dismissDialog()
                if (isOk) {
                    showToast("支付成功")
                }
            }
    }

    private fun fetchUserInfo() {
        mViewModel.loadUserInfo { success, msg ->
            dismissDialog()
            // A failed user-info load still carries on below, so the screen is redrawn from
            // whatever UserManager holds.
            if (!success) {
                showToast(msg)
            }
            // Non-VIP users get the first good in the list, or null when the list is empty, which
            // makes updateUserInfo fall back to default texts.
            if (!UserManager.isVip()) {
                mViewModel.loadGoods { goods ->
                    dismissDialog()
                    updateUserInfo(goods.firstOrNull())
                }
            } else {
                updateUserInfo(null)
            }
        }
    }

    fun updateUserInfo(model: GoodModel? = null) {
        // A null user skips the whole membership block and leaves it as the layout defines it, but
        // the phone line below still runs and shows an empty string.
        var user: UserModel? = UserManager.getUser()
        user?.let {
            if (UserManager.isVip()) {
                findViewById<Button>(R.id.tb_pay).visibility = View.GONE
                findViewById<TextView>(R.id.tv_vip_text).text = "您已成为VIP"
                findViewById<TextView>(R.id.tv_vip_price).visibility = View.VISIBLE
                // levelEndTime is passed to Date as epoch milliseconds and formatted as a
                // year-month-day expiry date.
                findViewById<TextView>(R.id.tv_vip_price).text = "${
                    TimeUtils.date2String(
                        Date(it.levelEndTime),
                        "yyyy-MM-dd"
                    )
                }到期"
                findViewById<TextView>(R.id.tv_vip_price).setTextColor(Color.parseColor("#ff1A1A1A"))
                findViewById<TextView>(R.id.tv_free_num).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.tb_pay).visibility = View.VISIBLE
                // The current good is kept in the row's tag; with a null model the title falls
                // back to a default line and the subtitle is blank.
                findViewById<LinearLayout>(R.id.ll_pay).tag = model
                findViewById<TextView>(R.id.tv_vip_text).text = model?.title ?: "成为VIP,无限制使用"
                findViewById<TextView>(R.id.tv_vip_price).text = model?.subTitle ?: ""
                findViewById<TextView>(R.id.tv_vip_price).setTextColor(Color.parseColor("#ffFF0A00"))
                findViewById<TextView>(R.id.tv_free_num).text = "剩余免费次数：${it.aiChatNum}次"
                findViewById<TextView>(R.id.tv_free_num).visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
        }
        var phone = user?.phone ?: ""
        // Numbers of 11 or more characters are masked. For example, 13812345678 keeps "138" and
        // the text from index 8, "678", giving 138****678. Shorter numbers are shown unchanged.
        if (phone.length >= 11) {
            val substring1 = phone.substring(0, 3)
            val substring2 = phone.substring(8)
            phone = substring1 + "****" + substring2
        }
        findViewById<TextView>(R.id.tv_phone).text = phone

        GatedLogger.logError(getLogTag(), "packageName--->$packageName")
        GatedLogger.logError(getLogTag(), "BuildConfig--->1008")

        // VipStatus.isVip is checked apart from UserManager.isVip; when it is true, the pay row is
        // hidden even after the branch above made it visible.
        if(VipStatus.isVip) {
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.GONE
        }
    }

}
