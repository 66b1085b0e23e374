/*
 * Shows support contact details: a static launch helper starts the screen, and initView fills the
 * email and QQ text views from the app config entries keyed "key_warn_email" and "key_warn_qq".
 */
package com.renlevex.app.activities.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import app.manager.AppConfigManager

class FeedbackActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        fun launch(mContext: Context) {
            val intent = Intent(mContext, FeedbackActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return com.wenanxiezuo.app.R.layout.activity_feedback
    }

    override fun initView() {
        // Each view is only touched when its key resolves to an entry, so a missing entry leaves
        // that text view with the text the layout gives it.
        AppConfigManager.getAppConfigByKey("key_warn_email")?.let {
            findViewById<TextView>(R.id.tv_email).text = it.value
        }
        AppConfigManager.getAppConfigByKey("key_warn_qq")?.let {
            findViewById<TextView>(R.id.tv_qq).text = it.value
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun getStatusBarColor(): Int {
        return com.just.agentweb.R.color.white
    }

}
