package com.renlevex.app

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network2.ServerApi
import com.renlevex.app.activities.mine.MineActivity
import com.renlevex.app.activities.mine.VipActivity
import com.renlevex.app.activities.web.WebActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.wenanxiezuo.app.R
import com.wenanxiezuo.app.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServerStub

@RunWith(RobolectricTestRunner::class)
class VipTest {

    @get:Rule
    val app = TestSupport.AppRule()

    private fun openVip(): VipActivity {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        TestSupport.waitUntil { vip.findViewById<RecyclerView>(R.id.rv_goods).adapter!!.itemCount == 3 }
        return vip
    }

    /**
     * The !! fails the test if the row at that position has not been laid out.
     */
    private fun VipActivity.row(position: Int) =
        findViewById<RecyclerView>(R.id.rv_goods).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun purchaseOfTheSelectedOfferStopsAtInstallWeChatAfterThePreOrder() {
        TestSupport.signIn("13900000801")
        val vip = openVip()
        // The first offer is selected by default, and a click on the third moves the selection to
        // that row alone.
        assertEquals(listOf(true, false, false), (0..2).map { vip.row(it).isSelected })
        vip.row(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, true), (0..2).map { vip.row(it).isSelected })
        // Ticks the paid-agreement box. Without it, tv_pay only shows a refusal toast, as the
        // second test checks.
        vip.findViewById<View>(R.id.cbPrivacy).performClick()
        vip.findViewById<View>(R.id.tv_pay).performClick()
        // After confirming, the pre-order reaches the server and the flow ends at the toast asking
        // the user to install WeChat.
        TestSupport.clickText(vip, "确定购买")
        TestSupport.waitUntil { TestSupport.lastToast() == "请安装微信" }
        // The last recorded pre-order carries goodId "3", which is the third offer selected above.
        assertEquals("3", ApiServerStub.preOrders.last())

        // The service-agreement link opens WebActivity.
        vip.findViewById<View>(R.id.tvService).performClick()
        val web = shadowOf(vip).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
    }

    @Test
    fun refusalsForUntickedBoxFailedPreOrderVipAndEmptyList() {
        // The user is not yet signed in. The first click is refused for the unticked box. After
        // ticking, the server refuses the createPreOrder call, which carries no token, with its
        // sign-in message.
        val vip = openVip()
        vip.findViewById<View>(R.id.tv_pay).performClick()
        assertEquals("请先阅读并同意星河付费协议", TestSupport.lastToast())
        vip.findViewById<View>(R.id.cbPrivacy).performClick()
        vip.findViewById<View>(R.id.tv_pay).performClick()
        TestSupport.clickText(vip, "确定购买")
        TestSupport.waitUntil { TestSupport.lastToast() == "请先登录" }

        TestSupport.signIn("13900000802")
        // Setting maxLevelId to 2 makes the user VIP on the server. The app only learns this after
        // getUserInfo refreshes the local user, and tv_pay then refuses with the already-a-member
        // toast.
        ApiServerStub.updateUser("13900000802") { it.maxLevelId = 2 }
        var refreshed = false
        ServerApi.getUserInfo { ok, _ -> refreshed = ok }
        TestSupport.waitUntil { refreshed }
        vip.findViewById<View>(R.id.tv_pay).performClick()
        assertEquals("您已是会员，无需购买", TestSupport.lastToast())

        // A VipActivity opened inside this block gets the network-error toast instead of offers,
        // so tv_pay refuses because the list is empty.
        withServerDown {
            val empty = Robolectric.buildActivity(VipActivity::class.java).setup().get()
            TestSupport.waitUntil { TestSupport.lastToast() == "网络或链接错误，请检查网络" }
            empty.findViewById<View>(R.id.tv_pay).performClick()
            assertEquals("无可购买的商品", TestSupport.lastToast())
        }
    }

    @Test
    fun paidResultFromWeChatShowsSuccessOnMine() {
        TestSupport.signIn("13900000803")
        Robolectric.buildActivity(MineActivity::class.java).setup()
        val callback = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // In the WeChat SDK, errCode -2 is a user cancel and must not produce the success toast;
        // errCode 0 then does.
        callback.onResp(PayResp().apply { errCode = -2 })
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals("支付成功", TestSupport.lastToast())
        callback.onResp(PayResp().apply { errCode = 0 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付成功", TestSupport.lastToast())
    }
}
