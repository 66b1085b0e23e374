/*
 * Holds one mutable content string and implements the IKeepAll marker.
 */
package com.renlevex.app.activities.chat.model

import com.selladex.lib_base.utils.IKeepAll

class ChatRespContent(var content:String):IKeepAll
