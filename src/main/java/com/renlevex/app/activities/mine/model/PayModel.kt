package com.renlevex.app.activities.mine.model

import com.selladex.lib_base.utils.IKeepAll

/**
 * A pre-order: what WeChat pay needs to take the payment.
 */
class PayModel : IKeepAll {
    var wxPayModel: WxPayModel? = null

    class WxPayModel : IKeepAll {
        var partnerId: String = ""
        var prepayId: String = ""
        var nonceStr: String = ""
        var timestamp: String = ""
        var sign: String = ""
    }
}
