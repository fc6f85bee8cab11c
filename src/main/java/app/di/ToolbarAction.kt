package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** What a screen asks of the search toolbar. */
enum class ToolbarAction {
    SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT,
}

/** The screens' requests to the search toolbar, which observes [actions]. */
class ToolbarActions {
    private val latest = MutableLiveData<ToolbarAction>()

    val actions: LiveData<ToolbarAction> get() = latest

    fun emit(action: ToolbarAction) {
        latest.postValue(action)
    }
}
