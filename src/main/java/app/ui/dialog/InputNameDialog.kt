/*
 * Dialog that shows an icon and a name field, and on an OK tap hands the trimmed name to
 * onInputFinished. onConfirmClick rejects a blank name with a toast and puts focus back on the
 * field. Otherwise it hides the keyboard, dismisses the dialog and then calls the callback.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.common.ToastUtils
import com.wenanxiezuo.app.R
import com.blankj.utilcode.util.KeyboardUtils

class InputNameDialog(

    val mContext: Context,

    private var iconRes: Int,

    var onInputFinished: (String) -> Unit

) : Dialog(mContext, R.style.LoadingDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_name)
        findViewById<ImageFilterView>(R.id.iv_header).setImageResource(iconRes)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { onConfirmClick(this, it) }
    }

    companion object {

        fun onConfirmClick(dialog: InputNameDialog, view: View) {

            // Because the text is trimmed, input made only of spaces counts as empty.
            val name = dialog.findViewById<EditText>(R.id.et_name).text.toString().trim()

            if (name.isEmpty()) {

                ToastUtils.showShortToast(dialog.mContext, "名称不能为空")

                dialog.findViewById<EditText>(R.id.et_name).requestFocus()

                return

            }

            KeyboardUtils.hideSoftInput(view)

            dialog.dismiss()

            // The callback runs after dismiss, so the dialog is already closed when it gets the
            // name.
            dialog.onInputFinished(name)

        }

    }

}
