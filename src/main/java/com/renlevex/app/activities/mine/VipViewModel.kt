/*
 * Wraps the two server calls the VIP screen needs and turns failures into short toasts. loadGoods
 * calls back only on success, so after an error the activity keeps its current list. requestPay
 * always calls back, passing null after showing the server message or a fallback.
 */
package com.renlevex.app.activities.mine

import android.content.Context

import com.selladex.lib_base.base.BaseViewModel
import com.renlevex.app.activities.mine.model.PayModel
import com.renlevex.app.db.model.GoodModel

import app.common.ToastUtils
import app.core.AppContextHolder
import app.network2.ServerApi

class VipViewModel : BaseViewModel() {
    fun loadGoods(mContext: Context, call: (List<GoodModel>?) -> Unit) {
        ServerApi.getGoods { data, errorMsg ->
            if (data == null) {
                ToastUtils.showShortToast(mContext, errorMsg)
            } else {
                call(data)
            }
        }
    }

    fun requestPay(goodId: String, call: (PayModel?) -> Unit) {
        ServerApi.createPreOrder(goodId) { resp ->
            val model = resp?.data
            if (model == null) {
                ToastUtils.showShortToast(
                    AppContextHolder.getContext(),
                    resp?.msg ?: "请求失败"
                )
            }
            call(model)
        }
    }
}
