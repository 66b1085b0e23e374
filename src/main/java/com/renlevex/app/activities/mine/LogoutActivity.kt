/*
 * Runs account deletion. initView shows an HTML list of deletion risks and uses a checkbox to gate
 * the delete button. The button opens a confirmation dialog whose OK action calls
 * requestDeleteAccount. That call contacts the server and, on success, clears the local user,
 * posts a logout event and returns to the main screen.
 */
package com.renlevex.app.activities.mine

import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongzue.dialogx.dialogs.MessageDialog
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.renlevex.app.activities.mine.widgets.HtmlTextView
import app.common.ToastUtils
import app.manager.AppNavigator
import app.manager.UserManager
import app.network2.ServerApi
import app.main.core.privacy.PrivacyEvents

/**
 * 注销
 */
class LogoutActivity : AppBaseActivity() {

    companion object {
        fun launch(mContext: Context) {
            val intent = Intent(mContext, LogoutActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Rendered by HtmlTextView in initView; the inline style sets the heading's alignment and
     * weight, and the body text is a smaller black font.
     */
    private val warningHtml =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><style type=\"text/css\">h4.title{display:block;text-align:start;font-weight:500}</style></head><body><h4 class = \"title\">    注销账号有以下风险：  \t</h4>  \t<font size = \"2\", color = \"black\" >    1、无法再登录使用当前帐号；<br><br>    2、注销后该账号将无法恢复；<br><br>     3、注销后，本帐号中的内容或信息将清除，包括但不限于个人资料等数据；<br><br>      4、注销账号后不代表本账号注销前的账号行为和相关责任得到豁免或减轻。 \t </font></body></html>"

    override fun getLayoutId(): Int {
        return com.wenanxiezuo.app.R.layout.activity_delete_account
    }

    override fun getStatusBarColor(): Int {
        return com.just.agentweb.R.color.white
    }

    override fun initView() {
        findViewById<HtmlTextView>(R.id.tv_content).text = warningHtml
        // The listener ties the button's enabled state to the checkbox, so deletion can only be
        // started after the box is ticked.
        findViewById<CheckBox>(R.id.cbPrivacy)?.setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tv_delete_account)?.isEnabled = isChecked
        }
        // Both are set explicitly, so the screen starts unchecked with the button disabled
        // whatever the layout's defaults are.
        findViewById<CheckBox>(R.id.cbPrivacy)?.isChecked = false
        findViewById<TextView>(R.id.tv_delete_account)?.isEnabled = false
        findViewById<TextView>(R.id.tv_delete_account)?.setOnClickListener {
            showConfirmDialog()
        }
    }

    fun showConfirmDialog() {
        val dialog = MessageDialog.show(
            "确定注销此账号?",
            "注销账号不可恢复，注销后将无法找回此账号相关的内容和信息，已完成的支付无法继续享受服务"
        )
        dialog.setCancelButton("取消") { dialog, v ->
            false
        }
        dialog.setOkButton("确定注销") { dialog, v ->
            requestDeleteAccount()
            false
        }
    }

    fun requestDeleteAccount() {
        showLoading()
        // The loading dialog from showLoading is dismissed first on both outcomes; on failure the
        // server message is shown and the user stays on this screen.
        ServerApi.destroyAccount { success, msg ->
            dismissDialog()
            if (success) {
                //下线用户
                val userId = UserManager.getUserId()
                UserManager.clearUser()
                ToastUtils.showShortToast(this@LogoutActivity, "注销成功")
                if (userId != null) {
                    LiveEventBus.get<Any>(PrivacyEvents.userLogoutKey()).post(userId)
                }
                AppNavigator.openMain(this@LogoutActivity)
            } else {
                showToast(msg)
            }
        }
    }
}
