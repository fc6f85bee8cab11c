package app

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.di.DialogPriority
import app.di.DialogRequest
import app.di.DialogResult
import app.di.DialogScope
import app.di.ListScreenController
import app.di.Screen
import app.di.DialogManager
import org.koin.core.context.GlobalContext
import shared.ActivityMode

/**
 * Base of the launcher's activities: an AppCompat activity, so the app's Material 3 (AppCompat)
 * theme applies to it. FakeActivity, the stand-in HOME activity that HomeLauncher enables to bring
 * back the "choose home app" picker, takes all its behaviour from here.
 *
 * An activity opened for a mode (getMode, such as ADD_ITEM for an icon pack applied from the pack's
 * app) shows its own dialogs: while it is started it takes the dialog manager's HIGH dialogs.
 */
abstract class BaseActivity : AppCompatActivity(), Screen, DialogRequest {

    val themeProvider: ThemeProvider = ThemeProvider

    /** The launcher's list controller, which shows the home screen's screens. */
    val listScreenController: ListScreenController
        get() = GlobalContext.get().get()

    /** Window flags (WindowManager.LayoutParams) added to the activity's window. */
    open fun getFlags(): Int = 0

    /** What the activity is opened for; null for the launcher's own screens. */
    open fun getMode(): ActivityMode? = null

    /** The view that holds the activity's content. */
    open val containerView: ViewGroup?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(getFlags())
        if (priority() != DialogPriority.NONE) {
            GlobalContext.getOrNull()?.getOrNull<DialogManager>()?.attach(this)
        }
    }

    /** Tells the activity that started this one that its change was applied. */
    fun applyChanges() {
        setResult(RESULT_OK)
    }

    override fun requireContext(): Context = this

    override fun dialogOwner(): DialogPriority = priority()

    override fun priority(): DialogPriority =
        if (getMode() != null) DialogPriority.HIGH else DialogPriority.NONE

    override fun complete(result: DialogResult<out DialogScope>) {
        result.show()
    }

    override val environment: Context
        get() = this
}
