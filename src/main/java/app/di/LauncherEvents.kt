package app.di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The launcher's touch phases (DisplayStatus) as a flow, for views that react to a row drag. */
class LauncherEvents {
    private val flow = MutableSharedFlow<DisplayStatus>(extraBufferCapacity = 16)

    fun events(): Flow<DisplayStatus> = flow

    fun post(status: DisplayStatus) {
        flow.tryEmit(status)
    }
}
