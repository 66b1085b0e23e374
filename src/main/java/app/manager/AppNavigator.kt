/*
 * Central place for opening screens: each open method passes the context to the target activity's
 * launch. The chat and AI theme screens are gated on UserManager.hasChatQuota. Without quota, an
 * upgrade dialog appears instead; its confirm button opens the mine screen and its cancel does
 * nothing. The privacy policy and user agreement open in the web screen, using URLs from
 * AppConstants and fixed titles.
 */
package app.manager

import android.content.Context
import app.network2.AppConstants
import app.privacy.UpgradeDialogs
import app.ui.web.model.WebArgs
import com.renlevex.app.activities.aitheme.AiThemeActivity
import com.renlevex.app.activities.chat.IMActivity
import com.renlevex.app.activities.chat.IMActivity.Companion.ChatParam
import com.renlevex.app.activities.login.LoginActivity
import com.renlevex.app.activities.main.MainActivity
import com.renlevex.app.activities.mine.FeedbackActivity
import com.renlevex.app.activities.mine.LogoutActivity
import com.renlevex.app.activities.mine.MineActivity
import com.renlevex.app.activities.mine.VipActivity
import com.renlevex.app.activities.web.WebActivity

object AppNavigator {

    fun showUpgradeDialog(mContext: Context) {
        UpgradeDialogs.instance.showUpgradeDialog(mContext, object : UpgradeDialogs.UpgradeListener {
            override fun onOk(t: Any?) {
                openMine(mContext)
            }

            override fun onCancel(t: Any?) {

            }
        })
    }

    fun openAiTheme(mContext: Context, param: AiThemeActivity.ThemeParam) {
        // hasChatQuota is true for a VIP (maxLevelId above 1) or when aiChatNum is above 0. For
        // example, a user with maxLevelId 1 and 0 chats left gets the upgrade dialog.
        if (UserManager.hasChatQuota()) {
            AiThemeActivity.launch(mContext, param)
        } else {
            showUpgradeDialog(mContext)
        }
    }

    fun openChat(mContext: Context, param: ChatParam) {
        if (UserManager.hasChatQuota()) {
            IMActivity.launch(mContext, param)
        } else {
            showUpgradeDialog(mContext)
        }
    }
    fun openLogout(mContext: Context) {
        LogoutActivity.launch(mContext)
    }

    fun openFeedback(mContext: Context) {
        FeedbackActivity.launch(mContext)
    }

    fun openLogin(mContext: Context) {
        LoginActivity.launch(mContext)
    }

    fun openMain(mContext: Context) {
        MainActivity.launch(mContext)
    }

    fun openMine(mContext: Context) {
        MineActivity.launch(mContext)
    }

    fun openVip(mContext: Context) {
        VipActivity.launch(mContext)
    }

    fun openWeb(mContext: Context, data: WebArgs) {
        WebActivity.launch(mContext, data)
    }

    fun openPrivacyPolicy(mContext: Context) {
        openWeb(mContext, WebArgs(AppConstants.instance.getPrivacyUrl(), "隐私协议"))
    }

    fun openUserAgreement(mContext: Context) {
        openWeb(mContext, WebArgs(AppConstants.instance.getServiceUrl(), "用户协议"))
    }


}
