/*
 * Drives the app's main screen: a horizontal row of writing-theme shortcuts and a vertical list of
 * character chats, where every tap passes through requireLogin before AppNavigator opens the
 * target screen. Login-state and user-id events arrive over LiveEventBus; a logged-out event
 * clears the stored user and opens login, while a new user id is handed to MainViewModel. Each
 * onStart recomputes the search bar's visibility from the account flags and asks the view model
 * for chat status, then rewrites the input hint with the VIP state or remaining chat count.
 */
package com.renlevex.app.activities.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.selladex.lib_base.widgets.recycler.BaseViewHolder
import com.selladex.lib_base.widgets.recycler.SimpleBaseAdapter
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.renlevex.app.activities.aitheme.AiThemeActivity
import com.renlevex.app.activities.chat.IMActivity
import com.renlevex.app.db.model.UserModel

import app.core.AppContextHolder
import app.data.enums.ChatCategory
import app.manager.AppNavigator
import app.manager.UserManager
import core.common.app.privacy.EventKeys
import app.privacy.PrivacyDialogHelper
import app.ui.chat.item.ChatItem

class MainActivity : AppBaseActivity(), View.OnClickListener {

    companion object {

        /**
         * Starts MainActivity from any context with a plain intent carrying no extras or flags.
         */
        fun launch(mContext: Context) {
            val intent = Intent(mContext, MainActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    private lateinit var mViewModel: MainViewModel
    private val mSearchList = arrayListOf<ChatItem>()

    /**
     * Only the logged-out case acts; a true value leaves the screen as it is. The cached user is
     * cleared before the login screen opens.
     */
    private fun handleLoginState(isLogin: Boolean) {
        if (!isLogin) {
            UserManager.clearUser()
            AppNavigator.openLogin(this)
        }
    }

    private fun handleUserIdChanged(uId: Int) {
        mViewModel.onUserIdChanged(uId)
    }

    /**
     * Both observers are bound to this activity's lifecycle, so events are delivered only while it
     * is active and stop when it is destroyed. The user id is read as a boxed Int type.
     */
    private fun observeEvents() {
        LiveEventBus.get(EventKeys.loginState(), Boolean::class.java).observe(this, ::handleLoginState)
        LiveEventBus.get(EventKeys.userIdChanged(), Int::class.javaObjectType).observe(this, ::handleUserIdChanged)
    }

    override fun initViewModel() {
        super.initViewModel()
        // The AndroidViewModelFactory gives the view model the Application, and the provider
        // scopes it to this activity, so the same instance survives configuration changes.
        mViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[MainViewModel::class.java]
    }

    /**
     * Passes the theme's id and title to the theme screen; for example, tapping the first theme
     * sends ChatCategory.KEY_WRITE_SEO.code with its title.
     */
    private fun openAiTheme(item: ChatItem) {
        requireLogin {
            AppNavigator.openAiTheme(
                this,
                AiThemeActivity.ThemeParam(item.id, item.title)
            )
        }
    }

    private fun openChat(item: ChatItem) {
        requireLogin {
            // A null chat parameter means nothing is opened and no message is shown.
            val chatParam = mViewModel.buildChatParam(item)
            if (chatParam != null) {
                // Only the character chats have their own header image. Other categories keep
                // whatever header buildChatParam set.
                if (item.id == ChatCategory.KEY_CHAT_USER1.code ||
                    item.id == ChatCategory.KEY_CHAT_USER2.code ||
                    item.id == ChatCategory.KEY_CHAT_USER3.code
                ) {
                    chatParam.headerResId = item.iconResId
                }
                AppNavigator.openChat(this, chatParam)
            }
        }
    }

    override fun initView() {
        // The privacy dialog is requested first; if the user declines it, the activity finishes.
        showPrivacyDialog()
        observeEvents()
        setupThemeList()
        setupChatList()
        findViewById<ImageView>(R.id.bt_mine).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_send).setOnClickListener(this)
        // Fills the hint from the cached user right away; onStart fetches the user and refreshes it.
        updateHintText()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_mine -> requireLogin { AppNavigator.openMine(this) }
            // The search bar opens a chat with the SEARCH category. Its id is not one of the
            // character ids, so it keeps the header image chosen by buildChatParam.
            R.id.ll_send -> requireLogin { openChat(ChatItem(ChatCategory.SEARCH.code, ChatCategory.SEARCH.label)) }
        }
    }

    override fun onStart() {
        super.onStart()
        // A demo account never sees the send and search bars, even when it is VIP; otherwise they
        // show for VIP or test accounts. For example, a non-demo test account without VIP sees
        // them, and a non-demo, non-VIP, non-test account does not. The tips row is always shown.
        val isVisible = !UserManager.isDemoAccount() && (UserManager.isVip() || UserManager.isTestAccount())
        findViewById<LinearLayout>(R.id.ll_send).isVisible = isVisible
        findViewById<LinearLayout>(R.id.ll_search).isVisible = isVisible
        findViewById<LinearLayout>(R.id.ll_tips).isVisible = true
        // The hint is refreshed only in the callback, so it reflects the chat status fetched on
        // every return to the screen.
        mViewModel.fetchChatStatus { updateHintText() }
    }

    /** 需要登录才能继续的操作，未登录时跳转登录页 */
    private fun requireLogin(action: () -> Unit) {
        // Having a stored user id is the only check made; no token or VIP state is consulted here.
        if (UserManager.hasUserId()) action() else AppNavigator.openLogin(this)
    }

    /** 弹出隐私合规提示 */
    private fun showPrivacyDialog() {
        // The dialog is skipped entirely once privacy has been accepted.
        if (!AppContextHolder.isPrivacyAccepted()) {
            PrivacyDialogHelper.showPrivacyDialog(
                this,
                "《服务协议》及《隐私政策》",
                "这是隐私协议内容..."
            ) { agreed ->
                if (!agreed) finish()
            }
        }
    }

    private fun setupChatList() {
        // The character list is fixed in code; each item's id decides the header image that
        // openChat passes on.
        val chatItems = arrayListOf(
            ChatItem(
                ChatCategory.KEY_CHAT_USER1.code,
                "佳怡",
                R.drawable.chat_user_1,
                "温柔画手，沈佳怡。"
            ),
            ChatItem(
                ChatCategory.KEY_CHAT_USER2.code,
                "李逍遥",
                R.drawable.chat_user_2,
                "我是李逍遥，热情勇敢，正直正义，成熟稳重，追求真爱。"
            )
        )
        val mAdapter = SimpleBaseAdapter(
            this,
            R.layout.item_theme_chat,
            chatItems,
            object : SimpleBaseAdapter.AdapterListener<ChatItem> {
                override fun onItemBind(
                    vh: BaseViewHolder<ChatItem>,
                    mData: ChatItem,
                    position: Int
                ) {
                    vh.findView<ImageView>(R.id.iv_header).setImageResource(mData.iconResId)
                    vh.findView<TextView>(R.id.tv_title).text = mData.title
                    vh.findView<TextView>(R.id.tv_info).text = mData.content
                    vh.itemView.setOnClickListener {
                        // Each bound row gets a fresh click listener that captures that row's
                        // item, so a recycled view always opens the item it currently shows.
                        openChat(mData)
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rv_search).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_search).adapter = mAdapter

    }

    private fun updateHintText() {
        // VIP users get the unlimited hint. Everyone else sees the remaining aiChatNum, which
        // falls back to 0 when no user is cached, e.g. "剩余0次".
        if (UserManager.isVip()) {
            findViewById<TextView>(R.id.tv_content)
                .setText("请输入您的问题(无次数限制)")
        } else {
            findViewById<TextView>(R.id.tv_content)
                .setText("请输入您的问题(剩余${UserManager.getUser()?.aiChatNum ?: 0}次)")
        }
    }

    private fun setupThemeList() {
        val themeItems = arrayListOf(
            ChatItem(
                ChatCategory.KEY_WRITE_SEO.code,
                "文案炼丹炉",
                R.drawable.icon_theme_seo,
                backgroundResId = R.drawable.bg_huang_10
            ),
            ChatItem(
                ChatCategory.KEY_XHS_TITLE.code,
                "小红书标题",
                R.drawable.icon_theme_2,
                backgroundResId = R.drawable.bg_blue_10
            ),
            ChatItem(
                ChatCategory.KEY_XHS_CONTENT.code,
                "小红书正文",
                R.drawable.icon_theme_3,
                backgroundResId = R.drawable.bg_red_10
            ),
            ChatItem(
                ChatCategory.KEY_WRITE.code,
                "学术",
            R.drawable.icon_theme_1,
            backgroundResId = R.drawable.bg_shen_blue_10
        ))
        val mAdapter = SimpleBaseAdapter(
            this,
            R.layout.item_theme,
            themeItems,
            object : SimpleBaseAdapter.AdapterListener<ChatItem> {
                override fun onItemBind(
                    vh: BaseViewHolder<ChatItem>,
                    mData: ChatItem,
                    position: Int
                ) {
                    // Each theme's background drawable travels in its ChatItem, so the colour is
                    // set per row rather than in the layout.
                    vh.findView<View>(R.id.ll_parent)?.setBackgroundResource(mData.backgroundResId)
                    vh.findView<ImageView>(R.id.iv_icon).setImageResource(mData.iconResId)
                    vh.findView<TextView>(R.id.tv_title).text = mData.title
                    vh.itemView.setOnClickListener {
                        openAiTheme(mData)
                    }
                }
            })
        // Horizontal orientation lays the four themes out as a single scrolling row.
        findViewById<RecyclerView>(R.id.rv_theme).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_theme).adapter = mAdapter
    }

    /**
     * The base activity inflates this layout, and the view ids looked up throughout this class
     * come from it.
     */
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getStatusBarColor(): Int {
        return R.color.white
    }
}
