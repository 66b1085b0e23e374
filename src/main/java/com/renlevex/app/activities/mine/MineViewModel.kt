/*
 * Forwards MineActivity's data requests to ServerApi and UserManager and holds no state of its
 * own; each result reaches the caller only through the callback it passes.
 */
package com.renlevex.app.activities.mine

import com.selladex.lib_base.base.BaseViewModel
import com.selladex.lib_base.utils.VersionModel
import com.renlevex.app.db.model.GoodModel
import app.manager.UserManager
import app.network2.ServerApi
import com.blankj.utilcode.util.AppUtils

class MineViewModel : BaseViewModel() {

    fun checkVersion(call: (model: VersionModel?) -> Unit) {
        // Sends the installed version name with the request; the callback receives a VersionModel
        // or null.
        ServerApi.getVersion(AppUtils.getAppVersionName(), call)
    }

    fun loadGoods(call: (dataList: List<GoodModel>) -> Unit) {
        // A null goods list becomes an empty one and the second callback value is dropped, so
        // callers always receive a list.
        ServerApi.getGoods { data, _ -> call(data.orEmpty()) }
    }

    fun loadUserInfo(call: (Boolean, String) -> Unit) {
        ServerApi.getUserInfo(call)
    }

    fun clearUserSession() {
        UserManager.clearUser()
    }
}
