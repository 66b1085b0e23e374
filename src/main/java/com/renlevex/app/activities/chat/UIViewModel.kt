/*
 * View model for chat that checks text with the server, stores and loads messages through the DAO,
 * and sends chat messages. Network calls are launched on the IO dispatcher in viewModelScope, so
 * they are cancelled with the view model. Loaded messages are handed back on the main thread. The
 * callbacks of checkMsg and sendMsgInfo are passed on without switching threads here.
 */
package com.renlevex.app.activities.chat

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.common.ToastUtils
import app.core.AppContextHolder
import app.db.DatabaseManager
import app.network2.ServerApi
import app.task.AppTask
import com.calnotix.chatui.enity.MessageInfo
import com.selladex.lib_base.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UIViewModel :BaseViewModel() {

    private val repository = DatabaseManager.getDao()


    fun checkMsg(mContext:Context, content:String, call: (Int, String) -> Unit){
        // Empty content is rejected locally with code -1, and no request is made.
        if(content.isEmpty()){
            call(-1,"内容不能为空")
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A null response maps to code -1 and an empty message.
            ServerApi.checkContext(content) { resp ->
                call(resp?.code ?: -1, resp?.msg ?: "")
            }
        }

    }

    // 存储消息信息
    fun saveMessage(message: MessageInfo) {
        // This runs on the caller's thread, because no dispatcher is chosen here.
        repository.insertMessage(message)
    }

    // 加载消息信息
    fun loadMessagesByRoomId(roomId: String,call: (List<MessageInfo>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list=repository.getMessages(roomId)
            withContext(Dispatchers.Main) {
                call.invoke(list)
            }
        }
    }

    fun sendMsgInfo(messageInfo:MessageInfo,themeId:String,groupId:String,sendName:String,call: (Boolean,String,String,Boolean,MessageInfo) -> Unit){
        viewModelScope.launch(Dispatchers.IO) {
            ServerApi.sendChat(messageInfo.roomTitle,
                themeId,
                messageInfo.content,
                groupId,
                sendName,
            ) { resp ->
                var data = resp?.data
                var msg=resp?.msg?:""
                // Success depends only on whether data came back, not on the code.
                var isOk:Boolean=data!=null
                // When the code is -5430 the toast is skipped and the caller handles the message.
                val isSensitive:Boolean=resp?.code==-5430
                var content=data?.content?:""
                if(!isOk){
                    if(!isSensitive){
                        AppTask.runOnMain{
                            ToastUtils.showShortToast(AppContextHolder.getContext(),msg)
                        }
                    }
                }
                // This always fires, with empty content on failure. The original message is
                // returned so the caller can match the reply to it.
                call.invoke(isOk,content,msg,isSensitive,messageInfo)
            }
        }
    }
}
