/*
 * Loading dialog that shows an icon image and a title. The title is replaced by message only when
 * message is non-empty; otherwise the layout's own text stays.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.common.loadImage
import com.wenanxiezuo.app.R

class LoadingDialog(mContext: Context, private var message: String?) :
    AlertDialog(mContext, R.style.LoadingDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        findViewById<ImageView>(R.id.iv_loading)?.loadImage(R.mipmap.icon_loading)
        val tvTitle=findViewById<TextView>(R.id.tv_title)
        // Copying the mutable property into a local value lets the null check smart-cast it.
        val message=message
        if (!message.isNullOrEmpty()){
            tvTitle.text=message
        }
    }

}
