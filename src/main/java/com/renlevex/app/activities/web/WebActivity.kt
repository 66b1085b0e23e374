/*
 * Shows the page at the URL in the WebArgs extra that launch passes. The title bar shows
 * args.title; when that is null, the page's own title fills it in each time one arrives. A missing
 * extra finishes the screen.
 */
package com.renlevex.app.activities.web

import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.web.model.WebArgs
import com.hjq.bar.TitleBar
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity

/**
 * Shows the page of the given URL; without a given title, the page's own title shows.
 */
class WebActivity : AppBaseActivity() {

    companion object {
        private const val EXTRA_KEY = "key_web_args"

        fun launch(mContext: Context, args: WebArgs) {
            mContext.startActivity(Intent(mContext, WebActivity::class.java).putExtra(EXTRA_KEY, args))
        }
    }

    override fun getLayoutId(): Int = com.wenanxiezuo.app.R.layout.activity_web

    override fun getStatusBarColor(): Int = R.color.white

    override fun initView() {
        val args = intent.getSerializableExtra(EXTRA_KEY) as? WebArgs
        if (args == null) {
            finish()
            return
        }
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        setupTitleBar(titleBar)
        titleBar.setTitle(args.title)
        findViewById<WebView>(R.id.web_view).apply {
            // Setting a WebViewClient makes link taps load inside this WebView instead of going to
            // another app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) {
                    // args.title is checked on each callback, so a given title is never replaced
                    // by the page's.
                    if (args.title == null) titleBar.setTitle(title)
                }
            }
            // The page loads only after both clients are set, so its first title already reaches
            // the bar.
            loadUrl(args.url)
        }
    }
}
