package shared.scope

/**
 * The agency whose storage files are in use; this build serves none, so the plain names are used.
 */
object StorageScope {
    fun id(): String? = null
}
