package com.selladex.lib_base.utils

/**
 * The server's latest version. updateType: 1 market, 2 web, 3 both.
 */
class VersionModel : IKeepAll {
    var context: String = ""
    var title: String = ""
    var updateType: Int = 0
    var force: Boolean = false
    var webUrl: String = ""
    var pgn: String = ""
    var nVersion: String = ""
}
