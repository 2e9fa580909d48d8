package mvp

/**
 * Kotlin name under which some listeners take an [Action].
 */
typealias MvpAction = Action
