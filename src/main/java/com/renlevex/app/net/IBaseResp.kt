/*
 * Wraps an API reply; verify() passes only code 0, so the default -1 fails, and the invalid-login
 * code runs extra steps before failing.
 */
package com.renlevex.app.net

import com.jeremyliao.liveeventbus.LiveEventBus
import com.selladex.lib_base.net.IResp
import app.network2.AppConstants
import com.app.core.privacy.PrivacyEvents
import app.task.AppTask

/**
 * 通用接口响应，code 为 0 表示成功。
 */
class IBaseResp<T>(
    var code: Int = -1,
    var msg: String = ""
) : IResp {

    var data: T? = null

    override fun verify(): Boolean = when (code) {
        0 -> true
        AppConstants.instance.codeInvalid -> {
            // 登录失效：提示后通知退出登录
            AppTask.runOnMain(LoginExpiredAction)
            // Logout listeners get false on this key; any other nonzero code fails without side
            // effects.
            LiveEventBus.get<Boolean>(PrivacyEvents.Key.logout()).post(false)
            false
        }
        else -> false
    }
}
