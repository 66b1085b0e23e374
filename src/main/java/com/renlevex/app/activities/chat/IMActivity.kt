/*
 * Runs one chat room with an AI persona. It loads the room's stored history, offers emoji and
 * function panels beside the text box, and sends each outgoing message through a sensitive-word
 * check, a quota check and a network request whose reply appears as a received bubble. initView
 * sets the call order: read ChatParam from the intent, bind views, build the input menu and
 * adapter, subscribe to send events, restore or create the topic group id, then run the greeting
 * check before history loads. The sensitiveChecking flag is set when text is submitted and cleared
 * at each end of the send flow. KvStore keys include the user id, so names, greeting flags and
 * topic ids are kept per user.
 */
package com.renlevex.app.activities.chat

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calnotix.chatui.adapter.CommonFragmentPagerAdapter
import com.calnotix.chatui.adapter.v2.SampleChatAdapter
import com.calnotix.chatui.enity.MessageInfo
import com.calnotix.chatui.ui.activity.FullImageActivity
import com.calnotix.chatui.ui.fragment.ChatEmotionFragment
import com.calnotix.chatui.ui.fragment.ChatFunctionFragment
import com.calnotix.chatui.widget.NoScrollViewPager
import com.calnotix.chatui.widget.StateButton
import com.wenanxiezuo.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import chat.listener.OnItemClickListener
import chat.model.SendMessageEvent
import chat.model.ImageViewInfo
import chat.util.AudioPlayer
import chat.util.EmojiInputHelper
import chat.util.ExtrasHandler
import chat.widget.InputMenu
import chat.widget.MessagePopup
import app.task.AppTask
import app.common.KvStore
import app.data.enums.ChatCategory
import app.logging.GatedLogger
import app.manager.UserManager
import app.network2.AppConstants
import app.ui.dialog.InputNameDialog
import java.io.File
import java.io.Serializable

/**
 * IM
 */
class IMActivity : AppBaseActivity() {
    /**
     * Stays null until initView reads the intent extra. initView finishes the activity when it is
     * missing, which is why later code uses !! on it.
     */
    private var chatParam: ChatParam? = null
    /**
     * Assigned in initViewModel. Any use before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: UIViewModel
    //消息数组
    private val messages: ArrayList<MessageInfo> = ArrayList()
    //消息适配器
    private val adapter: SampleChatAdapter = SampleChatAdapter(messages)
    // 共享偏好存储：存储AI名称等配置数据
    private val kvStore = KvStore(this)
    /**
     * Replaced by ChatParam.headerResId in initView and stamped onto every received (type 1)
     * message, whether it is loaded, greeted or replied.
     */
    private var headerResId = R.drawable.ic_header // 默认头像

    private val aiNameKey = "KEY_NAME_AI"
    private val greetingSentKey = "KEY_NAME_SEND"
    /**
     * With user id 42 this gives "KEY_NAME_AI_42", so one AI name is shared by all chat types of
     * that user.
     */
    private fun getAiNameKey(): String = "${aiNameKey}_${UserManager.getUserId()}" // AI名称存储键
    /**
     * With user 42 and chat type 1 this gives "KEY_NAME_SEND_42_1", so the greeting flag is
     * tracked per user and per chat type.
     */
    private fun getGreetingSentKey(): String = "${greetingSentKey}_${UserManager.getUserId()}_${chatParam?.type}" // 发送标记存储键
    /**
     * Holds the latest topic group id for this room and user. createGroupId overwrites it, and
     * initView reads it back.
     */
    private fun getLastGroupKey() = "key_last_groupId_${chatParam?.roomId}_${UserManager.getUserId()}"

    var chatList: RecyclerView? = null                   // 聊天消息列表
    private var editText: EditText? = null               // 消息输入框
    private var sendButton: StateButton? = null          // 消息发送按钮
    var newGroupView: View? = null                       // 新话题
    private var viewPager: NoScrollViewPager? = null     // 底部功能/表情区域分页容器
    private var emotionLayout: RelativeLayout? = null    // 表情和功能菜单容器
    //输入框管理器
    private var inputMenu: InputMenu? = null
    //底部面板列表
    private var fragments: ArrayList<Fragment>? = null
    //表情面板
    private var emotionFragment: ChatEmotionFragment? = null
    //更多功能面板
    private var functionFragment: ChatFunctionFragment? = null

    private var pagerAdapter: CommonFragmentPagerAdapter? = null
    /**
     * Current topic id, stamped on every sent and received message. loadMessages inserts a divider
     * row wherever consecutive messages differ in groupId.
     */
    private var groupId = ""

    var voiceAnimation: AnimationDrawable? = null
    var voiceBubbleResId = 0
    /**
     * Static icon for the bubble that is playing. It is put back when playback ends or when
     * another voice message is tapped.
     */
    var voiceIconResId = 0
    private var playingImageView: ImageView? = null

    /**
     * True from text submission until the send flow reaches an end. InputMenu queries it through
     * isSensitiveChecking.
     */
    private var sensitiveChecking = false
    /**
     * Main-looper handler used to defer scrolling and the name dialog until after the current
     * layout or initView pass.
     */
    private val handler = Handler(Looper.getMainLooper())


    companion object {
        // Shared by launch and initView. Both must use the same key for the ChatParam to be found.
        private val EXTRA_KEY = "key_data"
        fun launch(mContext: Context, param: ChatParam) {
            mContext.startActivity(Intent(mContext, IMActivity::class.java).putExtra(EXTRA_KEY, param))
        }

        // Serializable so it can be passed as an intent extra. headerResId defaults to the generic
        // avatar when the caller omits it.
        class ChatParam(
            val roomId: String,
            val title: String,
            val type: Int,
            var headerResId: Int = R.drawable.ic_header
        ) : Serializable {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main_chat

    /**
     * 注册聊天UI
     */
    private fun initChatUi() {
        fragments = ArrayList()
        // The emotion panel is page 0 and the function panel is page 1. setCurrentItem(0) opens
        // the emotion panel first.
        emotionFragment = ChatEmotionFragment()
        fragments?.add(emotionFragment!!)
        functionFragment = ChatFunctionFragment()
        fragments?.add(functionFragment!!)
        pagerAdapter = CommonFragmentPagerAdapter(supportFragmentManager, fragments)
        viewPager?.setAdapter(pagerAdapter)
        viewPager?.setCurrentItem(0)

        // InputMenu uses the views bound in findViews, so findViews must run before this. The !!
        // on sendButton and newGroupView throws if the layout lacks those views.
        inputMenu = InputMenu.Builder.create(this).apply {
            setEmotionLayout(emotionLayout)
            setRecyclerView(chatList)
            setEditText(editText)
            setSendButton(sendButton!!)
            setNewGroupButton(newGroupView!!)
            build()
        }
        inputMenu?.setListener(object: InputMenu.Listener {
            override fun isSensitiveChecking(): Boolean {
                return sensitiveChecking
            }
            override fun onSendPrompt() {
                // Starting a new topic saves a fresh group id under the last-group key, then
                // appends a type 3 divider row. Later messages fall under the new topic.
                groupId = createGroupId()
                addMessage(MessageInfo().apply { type = 3 }) // 新话题提示
            }
            override fun onSendText(content: String?, callback: InputMenu.Callback?) {
                // Shows a non-cancelable loading dialog while the text is checked. On codeOk the
                // flag stays true and the callback reports success; sendMessage clears the flag
                // once the request completes.
                showLoading("敏感词检查中...", false)
                sensitiveChecking = true
                mViewModel.checkMsg(this@IMActivity, content.orEmpty()) { code, msg ->
                    dismissDialog()
                    if (code == AppConstants.codeOk) {
                        callback?.onResult(true, "", false)
                    } else {
                        sensitiveChecking = false
                        // Only codeSensitive reports back to the input menu. Any other failure just
                        // shows a toast and never calls the callback.
                        if (code == AppConstants.codeSensitive) {
                            callback?.onResult(false, msg, true)
                        } else {
                            showToast(msg)
                        }
                    }
                }
            }
        })
        EmojiInputHelper.getInstance(this).bind(editText)
        chatList?.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        chatList?.adapter = adapter
        chatList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState) {
                    // Dragging clears every pending callback and message on adapter.handler, turns off
                    // interception and hides the bottom panels.
                    RecyclerView.SCROLL_STATE_DRAGGING -> { // 手指在屏幕上拖动（主动滑动列表）
                        adapter.handler?.removeCallbacksAndMessages(null)
                        inputMenu?.setInterceptEnabled(false)
                        inputMenu?.hideAll()
                    }
                    // When scrolling settles, pending adapter handler work is dropped and all rows
                    // are rebound.
                    RecyclerView.SCROLL_STATE_IDLE -> { // 安全刷新缓存数据
                        adapter.handler?.removeCallbacksAndMessages(null)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        /**
         * 注册消息点击事件
         */
        adapter.setOnItemClickListener(object : OnItemClickListener {

            override fun onVoiceClick(imageView: ImageView, position: Int) {
                // Resets the previously playing bubble to its static icon before switching to the
                // tapped one.
                if (playingImageView != null) {
                    playingImageView?.setImageResource(voiceIconResId)
                    playingImageView = null
                }
                // Type 1 uses left-side drawables and type 2 right-side ones. Any other type keeps
                // whatever ids the last click set.
                when (messages[position].type) {
                    1 -> { // 接收的消息
                        voiceBubbleResId = R.drawable.voice_left
                        voiceIconResId = R.mipmap.icon_voice_left3
                    }
                    2 -> { // 发送的消息
                        voiceBubbleResId = R.drawable.voice_right
                        voiceIconResId = R.mipmap.icon_voice_right3
                    }
                }
                playingImageView = imageView
                playingImageView?.setImageResource(voiceBubbleResId)
                // The bubble resource must be an animation-list drawable, or this cast throws.
                voiceAnimation = imageView.drawable as AnimationDrawable
                voiceAnimation?.start()

                // The completion callback restores the icon on whichever view playingImageView
                // holds when playback ends.
                AudioPlayer.playAudio(messages[position].filepath) {
                    playingImageView?.setImageResource(voiceIconResId)
                }
            }

            override fun onTextLongClick(view: View, position: Int) {
                // All four long-click handlers open the same MessagePopup for the row, anchored
                // with offsets 1 and 0.
                MessagePopup(view.context, messages[position]).showAt(view, 1, 0)
            }
            override fun onBubbleLongClick(view: View, position: Int) {
                MessagePopup(view.context, messages[position]).showAt(view, 1, 0)
            }
            override fun onStatusLongClick(view: View, position: Int) {
                MessagePopup(view.context, messages[position]).showAt(view, 1, 0)
            }
            override fun onFileLongClick(view: View, position: Int) {
                MessagePopup(view.context, messages[position]).showAt(view, 1, 0)
            }
            // 监听某会话消息列表的点击事件
            override fun onItemClick(view: View, position: Int) {
            }

            override fun onHeaderClick(position: Int) {
                Toast.makeText(this@IMActivity, "onHeaderClick", Toast.LENGTH_SHORT).show()
            }
            override fun onFileClick(view: View, position: Int) {
                val fileInfo = messages[position]
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val file = File(fileInfo.filepath)
                // getUriForFile throws IllegalArgumentException unless a FileProvider with this
                // authority is declared and covers the file's directory. The read grant lets the
                // viewing app open the content URI.
                val contentUri: Uri = FileProvider.getUriForFile(this@IMActivity, "com.chatui.fileprovider", file)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } //授予读取权限
                intent.setDataAndType(contentUri, fileInfo.mimeType)
                this@IMActivity.startActivity(intent)
            }
            override fun onImageClick(view: View, position: Int) {
                // The thumbnail's on-screen position and size are passed in ImageViewInfo, and the
                // default activity transition is turned off.
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val imageInfo = ImageViewInfo()
                imageInfo.x = location[0]
                imageInfo.y = location[1]
                imageInfo.width = view.width
                imageInfo.height = view.height
                imageInfo.filePath = messages[position].filepath
                startActivity(
                    Intent(this@IMActivity, FullImageActivity::class.java).putExtra(FullImageActivity.EXTRA_INFO, imageInfo)
                )
                overridePendingTransition(0, 0)
            }
        })
    }

    override fun initViewModel() {
        super.initViewModel()
        // The ViewModel is scoped to this activity, so it survives configuration changes with the
        // activity.
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            UIViewModel::class.java)
    }

    /**
     * 初始化界面
     */
    override fun initView() {
        checkLogin()
        // as? turns a missing extra or one of another type into null, which the check below
        // rejects.
        chatParam = intent.getSerializableExtra(EXTRA_KEY) as? ChatParam
        if (chatParam == null) {
            showToast("启动参数错误")
            finish()
            return
        }

        setupTitleBar(findViewById(com.renlevex.app.R.id.titleBar))
        findViewById<TitleBar>(com.renlevex.app.R.id.titleBar).setTitle(chatParam?.title)

        headerResId = chatParam?.headerResId ?: headerResId
        findViews()
        initChatUi()
        handleIntentExtras()
        observeSendMessages()
        // Reopening a room continues its last topic. Only a first visit, or a cleared store,
        // creates a new group id.
        groupId = kvStore.getString(getLastGroupKey()) ?: ""
        if (groupId.isEmpty()) {
            groupId = createGroupId()
        }

        // History loading waits for the greeting check, so a greeting saved for a named AI is in
        // the store before history is requested.
        runWithGreetingCheck {
            loadMessages(chatParam!!.roomId)
        }
        registerSoftInputListener()
    }

    // 消息发送处理中枢：处理新消息发送与响应更新
    fun sendMessage(msg: SendMessageEvent) {
        // Flow: stamp the outgoing message with room and topic, save and show it, check quota,
        // then either show a canned sensitive notice or request an AI reply into a placeholder
        // row.
        val info = msg.info
        chatParam?.let {
            info.roomId = (it.roomId).toLong()
            info.roomTitle = (it.title)
        }
        info.groupId = groupId
        info.type = 2 // 类型标记为发送消息
        // Input already flagged as sensitive is stored straight away as failed (4). Otherwise it
        // starts as sending (3).
        info.sendState = (if (msg.isSensitive) 4 else 3) // 4：发送失败，3：发送中
        mViewModel.saveMessage(info)
        messages.add(info)
        adapter.notifyItemInserted(messages.size - 1)
        scrollToBottom()
        // The message is saved and shown before this check, so a user with neither chat quota nor
        // VIP still sees it, then marked failed (4) and saved again.
        if (!UserManager.hasChatQuota() && !UserManager.isVip()) {
            dismissDialog()
            sensitiveChecking = false
            showToast("超过次数，请升级权益")
            info.sendState = 4
            mViewModel.saveMessage(info)
            return
        }
        // Received-side row, with the same room, topic and avatar as the outgoing message.
        val receiveInfo = MessageInfo()
        chatParam?.let{
            receiveInfo.roomId = (it.roomId).toLong()
            receiveInfo.roomTitle = (it.title)
        }
        receiveInfo.groupId = groupId
        receiveInfo.type = 1 // 类型标记为AI回复消息
        receiveInfo.fileType = "text"
        receiveInfo.headerResId = (headerResId) // 设置AI消息的头像
        if (msg.isSensitive) {
            // For sensitive input no request is made. A fixed notice row is saved and appended,
            // then every row is rebound.
            receiveInfo.content = ("当前输入内容包含敏感词")
            mViewModel.saveMessage(receiveInfo)
            addMessage(receiveInfo)
            adapter.notifyDataSetChanged()
        } else {
            // An empty placeholder is shown while the request runs. It is removed again if no
            // usable reply arrives.
            receiveInfo.content = ("")
            addMessage(receiveInfo)
            mViewModel.sendMsgInfo(info, chatParam!!.type.toString(), groupId, getAiName()) { suc, resp, msg, isSensitive, _ ->
                AppTask.runOnMain {
                    dismissDialog()
                    // sensitiveChecking is set in onSendText and stays true through the whole
                    // request when the check passes. It is cleared here, when the check fails, or
                    // when there is no quota.
                    sensitiveChecking = false
                    info.sendState = if (!suc) 4 else 5 // 4：发送失败，5：发送成功
                    mViewModel.saveMessage(info)
                    // A sensitive-output flag overrides everything and stores a fixed notice. With
                    // suc true and resp " hi ", "hi" is saved. With suc true and an empty resp, or
                    // with suc false, the placeholder is dropped.
                    var canSaveReceive = false
                    if (isSensitive) {
                        receiveInfo.content = ("当前输出内容包含敏感词")
                        canSaveReceive = true
                    } else if (suc) {
                        if (!resp.isNullOrEmpty()) {
                            receiveInfo.content = (resp.trim())
                            canSaveReceive = true
                        }
                    }
                    if (canSaveReceive) {
                        mViewModel.saveMessage(receiveInfo)
                    } else {
                        messages.remove(receiveInfo)
                    }
                    adapter.notifyDataSetChanged()
                    // The scroll is delayed so it runs after the rebind has laid out the new rows.
                    chatList?.postDelayed({ scrollToBottom() }, 200)
                }
            }
        }
    }

    /**
     * 根据聊天类型发送预设问候消息：封装快速问候消息发送逻辑
     */
    private fun sendGreeting(name: String) {
        val receiveInfo = MessageInfo()
        chatParam?.let{
            receiveInfo.roomId = (it.roomId).toLong()
            receiveInfo.roomTitle = (it.title)
        }
        receiveInfo.groupId = groupId
        receiveInfo.type = 1
        receiveInfo.fileType = "text"
        receiveInfo.headerResId = (headerResId) // 设置AI消息的头像
        // Every type except KEY_CHAT_USER1 gets the first greeting text; only KEY_CHAT_USER1 gets
        // the second. The greeting is only saved, not appended, so it appears when loadMessages
        // reads the room's history.
        val content = if (chatParam?.type != ChatCategory.KEY_CHAT_USER1.code) {
            "亲爱的${name}，我是逍遥，喜欢运动健身还有做饭，很开心和你认识呀🤗😘，如果你有什么需要倾诉或者愿意分享的事情，我会一直都在你身边。你今天过的怎么样？开心吗？"
        } else {
            "亲爱的${name}，你好！我是沈佳怡，目前还在大学读书。我性格活泼开朗，天真可爱🤗，愿意陪伴你度过无尽的话题时光。我迫不及待地期待我们共同的未来☺️☺️，一起畅谈快乐与幸福。告诉我，你今天过得如何？是否一直都很开心呢？"
        }
        receiveInfo.content = (content)
        mViewModel.saveMessage(receiveInfo)
        // With an empty name the greeting is still saved, but the flag stays unset, so it is sent
        // again next time.
        if (name.isNotEmpty()) {
            kvStore.put(getGreetingSentKey(), true)
        }
    }

    /**
     * 预设AI角色类型先检查名称并发送问候语，再执行回调
     */
    private fun runWithGreetingCheck(callback: () -> Unit) {
        // Only these three categories ask for an AI name and send a greeting. Every other type
        // loads history immediately.
        if (chatParam?.type == ChatCategory.KEY_CHAT_USER1.code || chatParam?.type == ChatCategory.KEY_CHAT_USER2.code || chatParam?.type == ChatCategory.KEY_CHAT_USER3.code) {
            // 获取预设AI名称
            val name = getAiName()
            if (name.isEmpty()){
                // Posting, even with no delay, runs the dialog after initView has returned.
                // Loading then runs only from the dialog's dismiss listener.
                handler.postDelayed({ showNameDialog(callback) }, 0)
                return
            }

            // The per-user, per-type flag stops a repeat greeting on later visits.
            if (!isGreetingSent()) {
                sendGreeting(name)
            }
        }
        callback()
    }

    fun findViews() {
        chatList = findViewById<View>(R.id.chat_list) as RecyclerView
        editText = findViewById<View>(R.id.edit_text) as EditText
        sendButton = findViewById<View>(R.id.emotion_send) as StateButton
        newGroupView = findViewById(R.id.tv_new_group)
        emotionLayout = findViewById<View>(R.id.emotion_layout) as RelativeLayout
        viewPager = findViewById<View>(R.id.viewpager) as NoScrollViewPager
    }

    /**
     * 注册软键盘状态监听
     */
    private fun registerSoftInputListener() {
        getWindow()?.let { window ->
            KeyboardUtils.registerSoftInputChangedListener(window) { height -> onSoftInputChanged(height) }
        }
    }

    /**
     * 软键盘状态变化回调
     * @param height 键盘高度 > 0表示展开 = 0表示收起
     */
    private fun onSoftInputChanged(height: Int) {
        GatedLogger.logDebug(getLogTag(), "registerSoftInputChangedListener---->$height")
        // A height of 0 means the keyboard closed; nothing is done then.
        if (height > 0) {
            // 键盘展开时滚动到列表底部
            scrollToBottom()
        }
    }

    /**
     * 启动时接收传递参数的处理
     */
    private fun handleIntentExtras() {
        val bundle = intent.extras ?: return
        // Forwards the launch extras and MIME type to ExtrasHandler with this activity. With no
        // extras at all it returns without calling it.
        ExtrasHandler.handle(bundle, intent.getType(), this@IMActivity)
    }

    /**
     * 滚动消息列表到最后一条
     */
    private fun scrollToBottom() {
        // Posted so the scroll runs after pending layout. It targets the adapter's last item,
        // divider rows included.
        handler.post { chatList?.scrollToPosition(adapter.itemCount - 1) }
    }

    /**
     * 获取ai名称
     */
    private fun getAiName(): String {
        return kvStore.getString(getAiNameKey()) ?: ""
    }

    /**
     * 获取是否发送欢迎语
     */
    private fun isGreetingSent(): Boolean {
        return kvStore.getBoolean(getGreetingSentKey(), false)
    }

    /**
     * 读取某Room消息历史
     */
    private fun loadMessages(roomId: String) {
        // Rebuilds the list from storage. Rows left in sending state (3) become failed (4) in
        // memory only. A divider row goes before the first message and before each change of
        // groupId: topics A, A, B give divider, A, A, divider, B. A null list leaves the current
        // rows untouched.
        mViewModel.loadMessagesByRoomId(roomId) { list: List<MessageInfo>? ->
            list?.let {
                messages.clear()
                list.forEachIndexed { index, msg ->
                    // 仍处于发送中的消息标记为发送失败
                    if (msg.sendState == 3) {
                        msg.sendState = 4
                    }
                    if (index <= 0 || msg.groupId != list[index - 1].groupId) {
                        adapter.addMessage(MessageInfo().apply { type = 3 })
                    }
                    if (msg.type == 1) {
                        msg.headerResId = (headerResId)
                    }
                    adapter.addMessage(msg)
                }
                adapter.notifyDataSetChanged()
                scrollToBottom()
            }
        }
    }

    /**
     * The id is "A_" followed by the current millisecond clock. It is saved as the room's last
     * group before being returned, so a reopened room resumes this topic.
     */
    private fun createGroupId(): String {
        val key = getLastGroupKey()
        val id = "A_" + System.currentTimeMillis()
        kvStore.put(key, id)
        return id
    }

    /**
     * 添加消息到当前会话
     */
    private fun addMessage(msg: MessageInfo) {
        messages.add(msg)
        // Notifies only the appended last index. The delayed scroll lets the insertion lay out
        // first.
        adapter.notifyItemInserted(messages.size - 1)
        chatList?.postDelayed({ scrollToBottom() }, 200)
    }

    /**
     * 订阅发送消息事件，交由sendMessage处理
     */
    fun observeSendMessages() {
        // Observing with this activity as lifecycle owner stops delivery once it is destroyed.
        LiveEventBus.get("event_send_msg", SendMessageEvent::class.java).observe(this) { msg ->
            sendMessage(msg)
        }
    }

    private fun unregisterSoftInputListener() {
        getWindow()?.let {
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
    }

    /**
     * 生命周期：重写返回键拦截，优先关闭底部菜单
     */
    override fun onBackPressed() {
        // When the input menu reports it is showing, the back press is consumed and the activity
        // stays open.
        if (inputMenu?.isMenuShowing() != true) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSoftInputListener()
    }

    private fun showNameDialog(callback: () -> Unit) {
        // Falls back to the sender avatar when chatParam is null. The entered name is stored under
        // the per-user AI name key.
        InputNameDialog(this, chatParam?.headerResId ?: R.mipmap.ic_sender_header, onInputFinished = { name->
            kvStore.put(getAiNameKey(), name)
        }).apply {
            // The dismiss listener runs on any dismissal, so the greeting and history load go
            // ahead even without a name. In that case the greeting is built with an empty name and
            // no sent flag is stored.
            setOnDismissListener {
                sendGreeting(getAiName())
                callback.invoke()
            }
        }.show()
    }
}
