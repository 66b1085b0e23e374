package chat.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.wenanxiezuo.app.R

object ExtrasHandler {

    /**
     * A shared plain text goes into the input box; any other extra is ignored.
     */
    fun handle(bundle: Bundle, type: String?, activity: Activity) {
        if (type != "text/plain") return
        val text = bundle.getCharSequence(Intent.EXTRA_TEXT) ?: return
        activity.findViewById<EditText>(R.id.edit_text)?.setText(text)
    }
}
