/*
 * Runs the phone-number login screen, with a phone field, a code field, a get-code button and a
 * login button. Each click checks the fields in a fixed order and stops at the first failure with
 * a toast. If every check passes, it shows a loading dialog and hands the request to
 * LoginViewModel, whose callback dismisses the dialog. A successful code send starts a 60-second
 * countdown on the get-code button, and a successful login finishes the screen. Text watchers on
 * both fields recompute how the two buttons look after every edit.
 */
package com.renlevex.app.activities.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.NetworkUtils
import com.selladex.lib_base.widgets.ClearEditText
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import app.manager.AppNavigator

/**
 * 登录界面
 */
class LoginActivity : AppBaseActivity() {


    /**
     * Set in initViewModel. Both click handlers use it, so a click before that assignment would
     * throw the lateinit exception.
     */
    lateinit var mViewModel: LoginViewModel

    /** The code button's countdown, cancelled when the screen is destroyed. */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    companion object Launcher {

        fun launch(mContext: Context) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return com.wenanxiezuo.app.R.layout.activity_login
    }

    override fun initViewModel() {
        super.initViewModel()
        // The provider is scoped to this activity, so it returns the retained LoginViewModel
        // instead of creating a new one on each call.
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(LoginViewModel::class.java)
    }

    override fun initView() {
        initViews()
        findViewById<TextView>(R.id.tvUserService).setOnClickListener { AppNavigator.openUserAgreement(this) }
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener { AppNavigator.openPrivacyPolicy(this) }
    }

    fun initViews() {

        findViewById<TextView>(R.id.tv_title).text = "欢迎使用" + resources.getString(com.wenanxiezuo.app.R.string.app_name)
        // The safe call means no code-send handler is wired if the layout has no tvGetCode view.
        findViewById<TextView>(R.id.tvGetCode)?.apply {
            setOnClickListener {
                KeyboardUtils.hideSoftInput(this)
                val etPhoneNum = this@LoginActivity.findViewById<ClearEditText>(R.id.etPhoneNum)
                val phone = etPhoneNum.text.toString()
                // The empty check comes before the format check, so a blank field gets the "enter
                // phone" toast rather than the "invalid phone" one.
                when {
                    TextUtils.isEmpty(phone) -> {
                        showToast("请输入手机号")
                        return@setOnClickListener
                    }
                    !RegexUtils.isMobileSimple(phone) -> {
                        showToast("请输入正确的手机号")
                        return@setOnClickListener
                    }
                }
                showLoading()
                mViewModel.sendCode(phone,{  //开始发送验证码，不管发送成功失败 关闭dialog
                        success: Boolean, msg: String ->
                    dismissDialog()
                    // The countdown starts only after a successful send, so a failed send leaves
                    // the button ready to retry at once.
                    if(success){
                        showToast("发送成功!")
                        startCountDown()
                    }else{
                        showToast(msg)
                    }
                })
            }
        }
        findViewById<Button>(R.id.tvLogin).setOnClickListener {

            KeyboardUtils.hideSoftInput(this)
            val etPhoneNum = findViewById<ClearEditText>(R.id.etPhoneNum)
            val phone = etPhoneNum.text.toString()
            when {
                TextUtils.isEmpty(phone) -> {
                    showToast("请输入手机号")
                    return@setOnClickListener
                }
                !RegexUtils.isMobileSimple(phone) -> {
                    showToast("请输入正确的手机号")
                    return@setOnClickListener
                }
                // Here the code is only checked for being non-empty, while its minimum length is
                // enforced through the button state in updateLoginButtonState.
                TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etCode).text.toString()) -> {
                    showToast("请输入验证码")
                    return@setOnClickListener
                }
                // The network check runs after the field checks, so field errors are still
                // reported while offline.
                !NetworkUtils.isConnected() -> {
                    showToastRes(com.wenanxiezuo.app.R.string.network_error)
                    return@setOnClickListener
                }
                !findViewById<CheckBox>(R.id.cbPrivacy).isChecked -> {
                    showToastRes(com.wenanxiezuo.app.R.string.txt_check_privacy)
                    return@setOnClickListener
                }
            }
            showLoadingText(getString(com.wenanxiezuo.app.R.string.is_logining))


            // The code is read from the field again at this point, so it is the text present when
            // the click happened.
            mViewModel.loginWithCode(phone,findViewById<ClearEditText>(R.id.etCode).text.toString(),{ flag:Boolean, msg:String?->
                dismissDialog()
                if(flag){
                    closeActivity()
                }else{
                    // Falls back to a fixed failure text when the server message is null.
                    showToast(msg?:"登录失败")
                }
            })
        }

        findViewById<ClearEditText>(R.id.etCode).apply {
            addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(p:CharSequence?, p1:Int, p2:Int, p3:Int) {
                }

                override fun onTextChanged(p:CharSequence?, p1:Int, p2:Int, p3:Int) {
                }

                // Both fields use the same watcher logic, so either edit re-evaluates both
                // buttons.
                override fun afterTextChanged(editable:Editable) {
                    updateLoginButtonState()
                }

            })
        }
        findViewById<ClearEditText>(R.id.etPhoneNum).apply {
            addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(p:CharSequence?, p1:Int, p2:Int, p3:Int) {
                }

                override fun onTextChanged(p:CharSequence?, p1:Int, p2:Int, p3:Int) {
                }

                override fun afterTextChanged(editable:Editable) {
                    updateLoginButtonState()
                }

            })
        }
    }


    /**
     * 关闭页面
     */
    private fun closeActivity() {
           finish()
    }

    /**
     * Only the clickable and selected flags change here, while the login click handler still runs
     * its own validation.
     */
    private fun updateLoginButtonState() {
        // Get-code is enabled only when the phone text is exactly 11 characters, so 10 or 12
        // characters greys it out.
        if (!TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etPhoneNum)?.text.toString()) && findViewById<ClearEditText>(R.id.etPhoneNum)?.text?.length == 11) {
            findViewById<TextView>(R.id.tvGetCode)?.isClickable = true
            findViewById<TextView>(R.id.tvGetCode)?.setSelected(true)
            findViewById<TextView>(R.id.tvGetCode)?.setTextColor(ContextCompat.getColor(this, com.wenanxiezuo.app.R.color.main_color))
        } else {
            findViewById<TextView>(R.id.tvGetCode)?.setTextColor(ContextCompat.getColor(this, com.wenanxiezuo.app.R.color.c_919499))
            findViewById<TextView>(R.id.tvGetCode)?.isClickable = false
            findViewById<TextView>(R.id.tvGetCode)?.setSelected(false)
        }

        // Trimming applies only to the emptiness tests, and the lengths use the raw text. For
        // example, an 11-character phone and a 4-character code enable login, but a 3-character
        // code does not.
        if (!TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etPhoneNum)?.text.toString().trim())
            && !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etCode)?.text.toString().trim())
            && findViewById<ClearEditText>(R.id.etCode)?.text.toString().length > 3
            && findViewById<ClearEditText>(R.id.etPhoneNum)?.text.toString().length > 10) {
            findViewById<Button>(R.id.tvLogin)?.isClickable = true
            findViewById<Button>(R.id.tvLogin)?.isSelected = true
        } else {
            findViewById<Button>(R.id.tvLogin)?.isSelected = false
            findViewById<Button>(R.id.tvLogin)?.isClickable = false
        }
    }

    private fun startCountDown() {
        // The timer runs for 60000 ms with one tick every 1000 ms and keeps the button unclickable
        // until onFinish restores its label.
        countDownTimer = object : CountDownTimer((60 * 1000).toLong(), (1 * 1000).toLong()) {
            override fun onFinish() {
                findViewById<TextView>(R.id.tvGetCode)?.setClickable(true)
                findViewById<TextView>(R.id.tvGetCode)?.text = "获取验证码"
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvGetCode)?.setClickable(false)
                // Integer division drops the fraction, so 59800 ms left shows "59s".
                val s = millisUntilFinished / 1000
                findViewById<TextView>(R.id.tvGetCode)?.text = s.toString() + "s"
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops ticks from touching this screen's views after it
        // is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }


}
