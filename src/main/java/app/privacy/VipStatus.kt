package app.privacy

/**
 * When set, the mine screen hides its pay card.
 */
object VipStatus {
    var isVip = false
}
