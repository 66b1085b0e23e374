/*
 * Drives LoginActivity and MainActivity against ApiServerStub, reading the SMS code the stub
 * recorded and advancing the main looper's clock to follow the 60-second resend countdown. Each
 * test checks the last toast TestSupport saw and the user UserManager holds. A login writes that
 * user, while an expiry or a rejected code clears it. The login button runs its checks in a fixed
 * order, each stopping at its own toast before any request.
 */
package com.renlevex.app

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.manager.UserManager
import app.network2.AppConstants
import app.ui.web.model.WebArgs
import com.renlevex.app.activities.login.LoginActivity
import com.renlevex.app.activities.main.MainActivity
import com.renlevex.app.activities.web.WebActivity
import com.renlevex.app.db.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServerStub
import java.util.concurrent.TimeUnit

/** Jobs 3 and 12: SMS login through LoginActivity, and login expiry reaching MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val app = TestSupport.AppRule()

    @Test
    fun getCodeCountsDownThenLoginStoresUserAndCloses() {
        val phone = "13900000001"
        val login = openLogin()
        // Opening the login screen leaves it on screen: nothing is opened over it.
        assertNull(shadowOf(login).peekNextStartedActivity())
        val getCode = login.findViewById<TextView>(R.id.tvGetCode)

        login.findViewById<EditText>(R.id.etPhoneNum).setText(phone)
        getCode.performClick()
        TestSupport.waitUntil { TestSupport.lastToast() == "发送成功!" }
        val code = ApiServerStub.lastSmsCode(phone)
        assertNotNull(code)
        // The label shows the whole seconds left (60 s from the send), one less each second.
        val left = getCode.text.toString().removeSuffix("s").toInt()
        assertTrue(left in 59..60)
        // One simulated second lowers the label by exactly one, and the button stays unclickable
        // while counting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("${left - 1}s", getCode.text.toString())
        assertFalse(getCode.isClickable)

        login.findViewById<EditText>(R.id.etCode).setText(code)
        login.findViewById<CheckBox>(R.id.cbPrivacy).isChecked = true
        login.findViewById<TextView>(R.id.tvLogin).performClick()
        // Finishing the login screen is the sign the login completed. After that, the stored user
        // must hold the phone, a positive id, a non-empty token and 10 chats.
        TestSupport.waitUntil { login.isFinishing }
        val user = UserManager.getUser()!!
        assertEquals(phone, user.phone)
        assertTrue(user.id.toInt() > 0)
        assertFalse(user.token.isNullOrEmpty())
        assertEquals(10, user.aiChatNum)

        // The countdown ends after 60 s and gives the button back.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("获取验证码", getCode.text.toString())
        assertTrue(getCode.isClickable)
    }

    @Test
    fun invalidLoginReplyToastsAndMainClearsUserAndOpensLogin() {
        // A user whose token the server does not know: /user/info on the main screen's start
        // answers with the invalid-login code.
        UserManager.saveUser(UserModel().apply {
            id = 42
            phone = "13900000002"
            token = "expired-token"
            aiChatNum = 3
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // That reply clears the stored user, shows the expiry toast and starts LoginActivity.
        TestSupport.waitUntil { UserManager.getUser() == null }
        assertEquals("登录过期，请重新登录!", TestSupport.lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The screen asks once as it opens: one toast, one login screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun checksStopAtTheirToastsInOrder() {
        val login = openLogin()
        val phone = login.findViewById<EditText>(R.id.etPhoneNum)
        val code = login.findViewById<EditText>(R.id.etCode)
        val getCode = login.findViewById<TextView>(R.id.tvGetCode)
        val submit = login.findViewById<TextView>(R.id.tvLogin)
        // Clicks, runs pending main-looper tasks and returns the newest toast. These checks need
        // no network, so no waitUntil is used.
        fun toastAfter(click: TextView): String? {
            click.performClick()
            shadowOf(login.mainLooper).idle()
            return TestSupport.lastToast()
        }

        // Get code: phone present, then well-formed; nothing is sent for either.
        assertEquals("请输入手机号", toastAfter(getCode))
        // "12345" fails the format check, and nothing is sent, so the stub has no code for it.
        phone.setText("12345")
        assertEquals("请输入正确的手机号", toastAfter(getCode))
        assertNull(ApiServerStub.lastSmsCode("12345"))

        // Log in: phone, phone format, code, network, agreement box.
        phone.setText("")
        assertEquals("请输入手机号", toastAfter(submit))
        // Eleven digits are not enough: this one starts with 2 and is refused, while the same
        // digits starting with 1 pass to the code check.
        phone.setText("23900000003")
        assertEquals("请输入正确的手机号", toastAfter(submit))
        phone.setText("13900000003")
        assertEquals("请输入验证码", toastAfter(submit))
        code.setText("123456")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // With no active network the check toasts network_error. Restoring the saved NetworkInfo
        // lets the next click reach the agreement box, and the login still fails.
        connectivity.setActiveNetworkInfo(null)
        assertEquals(login.getString(com.wenanxiezuo.app.R.string.network_error), toastAfter(submit))
        connectivity.setActiveNetworkInfo(network)
        assertEquals(login.getString(com.wenanxiezuo.app.R.string.txt_check_privacy), toastAfter(submit))
        assertFalse(login.isFinishing)
        assertNull(UserManager.getUser())
    }

    @Test
    fun wrongCodeShowsServerMessageAndClearsUser() {
        val phone = "13900000004"
        // Signs in first so a stored user and token exist, which the rejected code must clear.
        val signedIn = TestSupport.signIn(phone)
        val login = openLogin()
        login.findViewById<EditText>(R.id.etPhoneNum).setText(phone)
        login.findViewById<TextView>(R.id.tvGetCode).performClick()
        TestSupport.waitUntil { TestSupport.lastToast() == "发送成功!" }
        // Picks a code that surely differs from the one sent.
        val wrong = if (ApiServerStub.lastSmsCode(phone) == "000000") "111111" else "000000"
        login.findViewById<EditText>(R.id.etCode).setText(wrong)
        login.findViewById<CheckBox>(R.id.cbPrivacy).isChecked = true
        assertEquals(signedIn.token, UserManager.getToken())
        login.findViewById<TextView>(R.id.tvLogin).performClick()
        TestSupport.waitUntil { TestSupport.lastToast() == "验证码错误" }
        assertNull(UserManager.getUser())
        assertFalse(login.isFinishing)
    }

    @Test
    fun agreementLinksOpenWebScreenWithTheirTitles() {
        val login = openLogin()
        for ((id, title, url) in listOf(
            Triple(R.id.tvUserService, "用户协议", AppConstants.instance.getServiceUrl()),
            Triple(R.id.tvPrivacy, "隐私协议", AppConstants.instance.getPrivacyUrl()),
        )) {
            login.findViewById<TextView>(id).performClick()
            val intent = shadowOf(login).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            // The web screen's arguments travel as a Serializable WebArgs under "key_web_args".
            val args = intent.getSerializableExtra("key_web_args") as WebArgs
            assertEquals(title, args.title)
            assertEquals(url, args.url)
        }
    }

    private fun openLogin(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
}
