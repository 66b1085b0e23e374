/*
 * Receives WeChat pay callbacks. Each intent, first or new, goes to the WeChat API handler, which
 * calls onResp, and then the screen finishes. onResp posts true only for ERR_OK; a null response
 * or any other code posts false.
 */
package com.wenanxiezuo.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.main.core.privacy.PrivacyEvents
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat calls this screen with the pay result; it posts the result to the pay-result key.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXAPIFactory.createWXAPI(this, APP_ID, false).handleIntent(intent, this)
        // The screen finishes right after handing the intent over, so it shows nothing of its own.
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        LiveEventBus.get(PrivacyEvents.payResultKey(), Boolean::class.java).post(resp?.errCode == BaseResp.ErrCode.ERR_OK)
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
