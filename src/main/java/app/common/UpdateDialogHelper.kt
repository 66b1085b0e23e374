package app.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selladex.lib_base.R
import com.selladex.lib_base.utils.VersionModel

object UpdateDialogHelper {
    /**
     * Returns the newer version minus the current one, weighting the parts 10000, 100 and 1, so a
     * positive result means newVersion is ahead. For example, 1.2.3 against 1.3.0 gives 10300 −
     * 10203 = 97. Non-numeric parts count as 0, and any pair that is not both three parts returns
     * 0.
     */
    fun compareVersions(curVersion: String, newVersion: String): Int {
        val curVs = curVersion.split(".")
        val newVs = newVersion.split(".")
        return if (curVs.size == newVs.size && newVs.size == 3) {
            val curInt = (curVs[0].toIntOrNull() ?: 0) * 10000 + (curVs[1].toIntOrNull() ?: 0) * 100 + (curVs[2].toIntOrNull() ?: 0)
            val newInt = (newVs[0].toIntOrNull() ?: 0) * 10000 + (newVs[1].toIntOrNull() ?: 0) * 100 + (newVs[2].toIntOrNull() ?: 0)
            newInt - curInt
        } else 0
    }

    fun showUpdateDialog(mActivity: Activity, model: VersionModel) {
        // Writes the converted text back into the caller's model, so later readers of
        // model.context also see real line breaks.
        val tmp = model.context.replace("\\n", "\n")
        model.context = tmp
        val updateDialog = UpdateDialog(mActivity, model)
        updateDialog.show()
    }

    class UpdateDialog(context: Context, mData: VersionModel) :
        Dialog(context, R.style.Theme_Dialog_1_transparent) {
        var data: VersionModel = mData

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.base_custom_version_layout)
            bindViews()
            // Cancelling with the back key is allowed only when the update is not forced.
            setCancelable(!data.force)
        }

        private fun bindViews() {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            if (tvTitle != null) {
                if (data.title.isNullOrEmpty()) {
                    // Fixed fallback title used when the model gives none.
                    tvTitle.text = "版本更新"
                } else {
                    tvTitle.text = data.title
                }
            }
            val tvContext = findViewById<TextView>(R.id.tv_context)
            if (tvContext != null) {
                tvContext.visibility = View.VISIBLE
                tvContext.text = data.context
            }
            val tvWeb = findViewById<View>(R.id.tv_web)
            if (tvWeb != null) {
                // updateType 2 or 3 shows the web button, and 1 or 3 shows the market button. So 3
                // shows both, and any other value shows neither.
                tvWeb.visibility = if (data.updateType == 2 || data.updateType == 3) View.VISIBLE else View.GONE
                tvWeb.setOnClickListener { v -> onWebClick(v) }
            }
            val tvMarket = findViewById<View>(R.id.tv_market)
            if (tvMarket != null) {
                tvMarket.visibility = if (data.updateType == 1 || data.updateType == 3) View.VISIBLE else View.GONE
                tvMarket.setOnClickListener { v -> onMarketClick(v) }
            }
            val ivClose = findViewById<View>(R.id.iv_close)
            if (ivClose != null) {
                // For a forced update, this together with setCancelable(false) leaves the dialog
                // with no control that dismisses it. The web and market clicks do not dismiss.
                ivClose.visibility = if (data.force) View.GONE else View.VISIBLE
                ivClose.setOnClickListener { v -> onCloseClick(v) }
            }
        }

        private fun onWebClick(v: View) {
            openUrl(context, data.webUrl)
        }

        private fun onMarketClick(v: View) {
            openMarket(context, data.pgn)
        }

        private fun onCloseClick(v: View) {
            dismiss()
        }

        /**
         * Returns false instead of throwing when no activity handles the market URI or
         * startActivity fails. The dialog stays open either way.
         */
        fun openMarket(context: Context, pName: String): Boolean {
            try {
                val uri = Uri.parse("market://details?id=$pName")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Parses url as given. A URI no activity can handle makes startActivity throw, which is
         * logged and reported as false.
         */
        fun openUrl(context: Context, url: String): Boolean {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
    }
}
