package com.renlevex.app.activities.mine

import com.selladex.lib_base.base.BaseViewModel
import com.selladex.lib_base.utils.VersionModel
import com.renlevex.app.db.model.GoodModel
import app.manager.UserManager
import app.network2.ServerApi
import app.lib.android.utils.HttpHelper

class MineViewModel : BaseViewModel() {

    /**
     * Sends the installed version name. The callback receives a VersionModel or null.
     */
    fun checkVersion(call: (model: VersionModel?) -> Unit) {
        ServerApi.getVersion(HttpHelper.getAppVersionName(), call)
    }

    fun loadGoods(call: (dataList: List<GoodModel>) -> Unit) {
        // The goods result is dropped here; call is never invoked.
        ServerApi.getGoods { _, _ -> }
    }

    fun loadUserInfo(call: (Boolean, String) -> Unit) {
        ServerApi.getUserInfo(call)
    }

    /**
     * Clears only the locally held user. Nothing is sent to the server here.
     */
    fun clearUserSession() {
        UserManager.clearUser()
    }
}
