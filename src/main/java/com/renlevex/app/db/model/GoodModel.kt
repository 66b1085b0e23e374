/*
 * Mutable holder for one purchasable item: texts, original and current integer prices, and a
 * selection flag.
 */
package com.renlevex.app.db.model

import com.selladex.lib_base.utils.IKeepAll

class GoodModel : IKeepAll {
    var id: Int = 0
    var title: String = ""
    var subTitle: String = ""
    var description: String = ""
    var originalPrice = 0
    var currentPrice = 0
    var isSelected = false
}
