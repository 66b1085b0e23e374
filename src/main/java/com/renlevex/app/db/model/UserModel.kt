/*
 * Mutable holder of user fields; the time fields start at -1 and the token at null until assigned.
 */
package com.renlevex.app.db.model

import com.selladex.lib_base.utils.IKeepAll

class UserModel : IKeepAll {
    var id: Int = 0
    var phone: String = ""
    var wxid: String = ""
    var nickname: String = ""
    var token: String? = null

    var maxLevelId: Int = 0
    var createTime: Long = -1
    var updateTime: Long = -1
    var levelEndTime: Long = -1
    var aiChatNum = 0
}
