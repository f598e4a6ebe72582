package app.auth.session

/**
 * The signed-in session shared by the screens: the user, the building's database path, its
 * street and the user's role there. Everything starts empty until a screen sets it.
 */
object SessionState {
    @JvmField
    var uid: String? = null

    @JvmField
    var dbPath: String? = null

    @JvmField
    var street: String? = null

    @JvmField
    var role: String? = null

    @JvmField
    var currentRole: String? = null

    @JvmField
    var flag: Boolean = false
}
