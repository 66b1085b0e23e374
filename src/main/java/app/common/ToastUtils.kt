/*
 * Shows toasts from a custom inflated layout, centred vertically. The public methods drop null or
 * empty messages and pass the rest to makeToast. makeToast inflates the layout, sets the text,
 * builds a Toast on the application context and shows it at once. Failures are logged and leave
 * nothing on screen.
 */
package app.common

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.selladex.lib_base.R

object ToastUtils {
    /**
     * A textSize of -1 (the default) keeps the layout's own size, while a positive value is
     * applied in dip. Returns the shown toast, or null for an empty message or an exception.
     */
    private fun makeToast(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT, textSize: Float = -1f): Toast? {
        try {
            val v = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null)
            val tvMsg = v.findViewById<TextView>(R.id.tvMsg)
            if (message.isNullOrEmpty()) return null
            if (textSize > 0 && tvMsg != null) {
                tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            }
            tvMsg?.text = message
            val toast = Toast(context.applicationContext)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.duration = duration
            toast.view = v
            toast.show()
            return toast
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun showShortToast(context: Context, message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        showToast(context, message, Toast.LENGTH_SHORT)
    }

    fun showToast(context: Context, message: String?, duration: Int) {
        if (TextUtils.isEmpty(message)) return
        makeToast(context, message, duration)
    }
}
