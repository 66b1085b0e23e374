/*
 * Base screen that gives subclasses a layout hook, ordered set-up hooks, loading and toast
 * helpers, and title-bar wiring.
 */
package com.selladex.lib_base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.ToastUtils
import com.hjq.bar.TitleBar

/**
 * Sets the layout, then runs the hooks in order: initViewModel, initView, initData.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initViewModel() {
    }

    open fun initView() {
    }

    open fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the hooks so initView can find its views, and initViewModel
        // runs first so views can use the view model.
        setContentView(getLayoutId())
        initViewModel()
        initView()
        initData()
    }

    /**
     * Does nothing here; both showLoading helpers route to it, so a subclass overrides this one
     * method to show a real dialog.
     */
    open fun showLoading(hint: String, cancelable: Boolean) {
    }

    fun showLoading() {
        showLoading("加载中...", true)
    }

    fun showLoadingText(hint: String) {
        showLoading(hint, true)
    }

    fun showToast(msg: String?) {
        ToastUtils.showShortToast(this, msg)
    }

    fun showToastRes(resId: Int) {
        showToast(getString(resId))
    }

    /**
     * The bar's back control closes the screen.
     */
    fun setupTitleBar(titleBar: TitleBar?) {
        // Only a left click is handled; the other title bar events are left unhandled here.
        titleBar?.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    /**
     * The subclass's simple class name, for example "WebActivity".
     */
    fun getLogTag(): String = javaClass.simpleName
}
