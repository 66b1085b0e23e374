/*
 * Shows one image file full screen on black, taken from the ImageViewInfo extra; a tap closes the
 * screen.
 */
package com.calnotix.chatui.ui.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import chat.model.ImageViewInfo

/**
 * 全屏查看图片, 点击关闭
 */
class FullImageActivity : Activity() {
    companion object {
        /** The tapped image's ImageViewInfo. */
        const val EXTRA_INFO = "image_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed extra gives null, and the screen then opens empty instead of
        // failing.
        val info = intent.getSerializableExtra(EXTRA_INFO) as? ImageViewInfo
        setContentView(ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            // An unreadable file decodes to null, which also leaves the view empty.
            info?.filePath?.let { setImageBitmap(BitmapFactory.decodeFile(it)) }
            setOnClickListener { finish() }
        })
    }
}
