/*
 * Passes the request parameters unchanged to ServerApi.sendRequest, which delivers an error string
 * or a ChatRespContent to the callback.
 */
package com.renlevex.app.activities.aitheme

import app.network2.ServerApi
import com.selladex.lib_base.base.BaseViewModel
import com.renlevex.app.activities.chat.model.ChatRespContent

class AiThemeViewModel:BaseViewModel() {
    fun requestAiTheme(params: HashMap<String, String>, call: (String?, ChatRespContent?) -> Unit){
        ServerApi.sendRequest(params, call);
    }
}
