package com.calnotix.chatui.ui.fragment

import androidx.fragment.app.Fragment
import com.calnotix.chatui.R

/**
 * 更多功能面板
 */
class ChatFunctionFragment : Fragment(R.layout.fragment_chat_function)
