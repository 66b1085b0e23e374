package com.calnotix.chatui.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

/**
 * 全屏查看图片, 点击关闭
 */
class FullImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            setOnClickListener { finish() }
        })
    }
}
