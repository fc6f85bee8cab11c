package app.di

/** The home widget's media player: whether a player is playing now. */
fun interface MediaPlayerState {
    fun isActive(): Boolean
}
