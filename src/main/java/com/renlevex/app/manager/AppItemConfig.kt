/*
 * Mutable holder for one keyed configuration entry; every field is a string defaulting to empty.
 */
package com.renlevex.app.manager

import com.selladex.lib_base.utils.IKeepAll

class AppItemConfig : IKeepAll {
    var keyId: String = ""
    var value: String = ""
    var title: String = ""
    var url: String = ""
    var image: String = ""
    var action: String = ""
    var remark: String = ""

}
