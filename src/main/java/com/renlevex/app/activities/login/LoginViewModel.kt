/*
 * Passes login and code requests to ServerApi, and after a login attempt either stores the
 * returned user in UserManager or clears it.
 */
package com.renlevex.app.activities.login

import app.manager.UserManager
import app.network2.ServerApi
import com.selladex.lib_base.base.BaseViewModel
import com.renlevex.app.db.model.UserModel
import com.renlevex.app.net.IBaseResp

class LoginViewModel : BaseViewModel() {

    fun loginWithCode(phone: String, code: String, call:(Boolean,String?)->Unit){
        ServerApi.loginSms(phone,code,{resp:IBaseResp<UserModel>?->
            val data = resp?.data
            // A null response and a response without data both count as failure, which clears any
            // stored user.
            val success = data!=null
            if(success){
                UserManager.saveUser(data!!)
            }else{//登录失败 清除userCache
                UserManager.clearUser()
            }
            call(success,resp?.msg)
        })
    }

    fun sendCode(phone: String,call:(Boolean,String)->Unit){
        // The callback is forwarded unchanged.
        ServerApi.smsLogin(phone,call)
    }
}
