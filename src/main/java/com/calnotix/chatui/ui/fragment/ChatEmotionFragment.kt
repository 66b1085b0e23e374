package com.calnotix.chatui.ui.fragment

import androidx.fragment.app.Fragment
import com.calnotix.chatui.R

/**
 * 表情面板
 */
class ChatEmotionFragment : Fragment(R.layout.fragment_chat_emotion)
