package chat.model

import com.calnotix.chatui.enity.MessageInfo

/**
 * "event_send_msg"事件的内容: 待发送的消息, 以及它是否含敏感词
 */
class SendMessageEvent(val info: MessageInfo, val isSensitive: Boolean)
