package app.privacy

import android.app.Activity
import android.content.Context
import app.common.KvStore
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * Asks once for consent to the agreements and stores the answer.
 */
class PrivacyDialogHelper {

    fun isPrivacyAccepted(context: Context): Boolean = KvStore(context).getBoolean(KEY_ACCEPTED, false)

    companion object {
        private const val KEY_ACCEPTED = "key_privacy_accepted"

        val instance = PrivacyDialogHelper()

        /**
         * The dialog cannot be dismissed without an answer; agree is stored before the callback runs.
         */
        fun showPrivacyDialog(activity: Activity, title: String, content: String, callback: (Boolean) -> Unit) {
            MessageDialog.show(title, content, "同意", "不同意")
                .setCancelable(false)
                .setOkButton { _, _ ->
                    KvStore(activity).put(KEY_ACCEPTED, true)
                    callback(true)
                    false
                }
                .setCancelButton { _, _ ->
                    callback(false)
                    false
                }
        }
    }
}
