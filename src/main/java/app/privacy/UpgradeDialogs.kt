/*
 * Shows a two-button prompt to upgrade and reports the user's choice to an UpgradeListener; both
 * callbacks receive null.
 */
package app.privacy

import android.content.Context
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * Tells a user with no uses left to upgrade.
 */
class UpgradeDialogs {

    interface UpgradeListener {
        fun onOk(t: Any?)

        fun onCancel(t: Any?)
    }

    fun showUpgradeDialog(context: Context, listener: UpgradeListener) {
        MessageDialog.show("温馨提示", "免费次数已用完，升级VIP后无次数限制", "去升级", "取消")
            .setOkButton { _, _ ->
                listener.onOk(null)
                // Returning false lets DialogX close the dialog once the button is handled.
                false
            }
            .setCancelButton { _, _ ->
                listener.onCancel(null)
                false
            }
    }

    companion object {
        val instance = UpgradeDialogs()
    }
}
