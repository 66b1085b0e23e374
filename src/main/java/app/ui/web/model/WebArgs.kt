/*
 * Serializable arguments for the web screen: a URL and an optional title.
 */
package app.ui.web.model

import java.io.Serializable

class WebArgs(
    val url: String, val title: String? = null
) : Serializable
