/*
 * Drives the AI theme-writing screen under Robolectric against ApiServerStub. A signed-in user
 * taps a card on the main screen, and the intent that tap starts is replayed into a real
 * AiThemeActivity. The test then fills its input fields, presses generate and reads the result
 * text. The result comes back as "key：value" lines, so assertions check single pairs with
 * containsAll and ignore order and extra lines. One successful generation lowers the stored chat
 * count from the 10 a new user has to 9.
 */
package com.renlevex.app

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.manager.UserManager
import com.hjq.bar.TitleBar
import com.renlevex.app.activities.aitheme.AiThemeActivity
import com.renlevex.app.activities.main.MainActivity
import com.renlevex.app.widgets.CusInputLayout
import com.wenanxiezuo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServerStub

@RunWith(RobolectricTestRunner::class)
class AiThemeTest {

    @get:Rule
    val app = TestSupport.AppRule()

    /** Taps the main screen's theme card at [index] and opens the screen it starts. */
    private fun openCard(main: MainActivity, index: Int): AiThemeActivity {
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt(index) returns null. measure(0, 0) is an UNSPECIFIED spec, and the wide
        // 4000×500 box leaves room for the tested cards to be bound.
        val cards = main.findViewById<RecyclerView>(R.id.rv_theme)
        cards.measure(0, 0)
        cards.layout(0, 0, 4000, 500)
        cards.getChildAt(index).performClick()
        // The click only records the intent. Building the activity from
        // shadowOf(main).nextStartedActivity carries the card's extras into AiThemeActivity, and
        // setup() takes it through create, start and resume.
        return Robolectric.buildActivity(AiThemeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Every child of ll_inputs is cast to CusInputLayout, so a child of another type throws
     * ClassCastException. The list keeps layout order, so the indexes used in the tests are field
     * positions.
     */
    private fun fields(a: AiThemeActivity) =
        a.findViewById<LinearLayout>(R.id.ll_inputs).children.map { it as CusInputLayout }.toList()

    private fun generate(a: AiThemeActivity) = a.findViewById<View>(R.id.tv_generate).performClick()

    private fun result(a: AiThemeActivity) = a.findViewById<TextView>(R.id.tv_result).text.toString()

    @Test
    fun pickedSubThemeIsWrittenFromItsFields() {
        TestSupport.signIn("13900000601")
        val a = openCard(Robolectric.buildActivity(MainActivity::class.java).setup().get(), 2)
        assertEquals("小红书正文", a.findViewById<TitleBar>(R.id.titleBar).getTitle().toString())
        val subThemes = a.findViewById<RecyclerView>(R.id.rv_themes)
        subThemes.measure(0, 0)
        subThemes.layout(0, 0, 4000, 200)
        // The first sub-theme starts selected. Clicking the second one swaps the fields to that
        // sub-theme's seven keys.
        assertTrue(subThemes.getChildAt(0).isSelected)
        subThemes.getChildAt(1).performClick() // 家居
        assertEquals(
            listOf("key_theme", "key_type", "key_title_content", "key_fgtd", "key_main_content", "key_user_role", "key_example"),
            fields(a).map { it.mModel.key })
        fields(a)[0].contentView.setText("客厅改造")
        generate(a)
        // Generation finishes off the calling thread, so the result is polled until it is
        // non-empty.
        TestSupport.waitUntil { result(a).isNotEmpty() }
        // themeId 112 and title 家居 belong to the picked sub-theme, not to the card. This shows the
        // sub-theme choice is what gets sent.
        assertTrue(result(a).lines().containsAll(listOf("key_theme：客厅改造", "themeId：112", "title：家居")))
        assertEquals(9, UserManager.getAiChatNum())
    }

    @Test
    fun fieldsTakeDefaultsCapLengthAndRefuseEmptyRequired() {
        TestSupport.signIn("13900000602")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val travel = openCard(main, 2) // 旅行, preselected
        // Field 3 keeps at most 10 characters. The 12-character name typed below is sent as its
        // first 10, "上海外滩豫园世博馆动".
        val place = fields(travel)[3] // 打卡地名称: at most 10
        place.contentView.setText("上海外滩豫园世博馆动物园")
        generate(travel)
        TestSupport.waitUntil { result(travel).isNotEmpty() }
        // key_type was left empty and is sent with its default example text, so an empty optional
        // field does not block generation.
        assertTrue(result(travel).lines().containsAll(listOf("key_address：上海外滩豫园世博馆动", "key_type：如：旅游攻略、路线规范、网红打卡点推荐")))

        // The same main activity is reused. nextStartedActivity was consumed by the first
        // openCard, so this call reads only the new card's intent.
        val seo = openCard(main, 0) // 文案炼丹炉: no sub-themes, one content field
        assertEquals(listOf("key_main_content"), fields(seo).map { it.mModel.key })
        generate(seo)
        // An empty required field stops generation before any request, and the toast is already
        // there without waiting.
        assertEquals("请输入内容!", TestSupport.lastToast())
        // With the server's quota at 0, the refusal arrives asynchronously as a toast and the
        // result view stays empty.
        ApiServerStub.updateUser("13900000602") { it.aiChatNum = 0 }
        fields(seo)[0].contentView.setText("夏日饮品")
        generate(seo)
        TestSupport.waitUntil { TestSupport.lastToast() == "超过次数，请升级权益" }
        assertEquals("", result(seo))
    }
}
