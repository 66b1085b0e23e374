package com.renlevex.app.net

import app.common.ToastUtils
import app.core.AppContextHolder

/**
 * Shows a toast telling the user that the login has expired.
 */
internal val LoginExpiredAction: () -> Unit = {
    ToastUtils.showShortToast(AppContextHolder.getContext(), "登录过期，请重新登录!")
}
