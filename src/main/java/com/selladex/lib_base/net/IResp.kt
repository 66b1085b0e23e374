package com.selladex.lib_base.net

interface IResp {
    /** True when the reply is a success. */
    fun verify(): Boolean
}
