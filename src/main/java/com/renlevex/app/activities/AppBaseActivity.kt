/*
 * Base activity that styles the status bar on creation and shows at most one loading dialog at a
 * time. showLoading dismisses any current dialog before creating a new one, so progressDialog only
 * ever refers to the dialog on screen, and onDestroy closes it.
 */
package com.renlevex.app.activities

import android.os.Bundle
import app.common.KvStore
import app.manager.UserManager
import app.ui.dialog.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import com.selladex.lib_base.base.BaseActivity
import com.wenanxiezuo.app.R

abstract class AppBaseActivity :BaseActivity() {
    private var progressDialog: LoadingDialog? = null

     open fun dismissDialog(){
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    val helper:KvStore by lazy { KvStore(this) }

     /**
      * Without a stored user id, this shows a toast and closes the activity.
      */
     fun checkLogin(){
        if(!UserManager.hasUserId()){
            this.showToast("请登录!")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
    }

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(getStatusBarColor())
            .init()
    }
    /**
     * Subclasses override this to change the color passed to the status bar setup.
     */
    open fun getStatusBarColor():Int{
        return R.color.main_color
    }

    override fun showLoading(hint: String, cancelable: Boolean) {
        // A finishing activity gets no dialog, because its window is going away.
        if (!this.isFinishing) {
            dismissDialog()
            val pd = LoadingDialog(
                this,
                hint
            )
            pd.setCancelable(cancelable)
            progressDialog = pd
            progressDialog!!.show()
        }
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity.
        dismissDialog()
        super.onDestroy()
    }
}
