/*
 * Screen position, size and file of a tapped image, serializable for Intent extras.
 */
package chat.model

import java.io.Serializable

/**
 * 被点击图片在屏幕上的位置与尺寸, 以及图片路径
 */
class ImageViewInfo : Serializable {
    var x = 0
    var y = 0
    var width = 0
    var height = 0
    var filePath: String? = null
}
