/*
 * Holds one HttpClient, created when this object is first accessed.
 */
package app.network2

import app.network.HttpClient

object HttpClientHolder {
    val instance = HttpClient()
}
