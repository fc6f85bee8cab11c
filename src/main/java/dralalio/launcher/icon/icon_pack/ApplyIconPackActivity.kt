/*
 * Opened with a package name in its intent, this activity asks IconAssistant to select that icon
 * pack, calls applyChanges if the selection reports success, and then closes. If the extra is
 * missing, it shows a toast and finishes before any theme or layout is set.
 */
package dralalio.launcher.icon.icon_pack

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast

import shared.ActivityMode
import androidx.lifecycle.lifecycleScope
import app.di.ContextProvider
import app.di.IconAssistant

import dralalio.launcher.R
import app.BaseActivity

import kotlinx.coroutines.launch

class ApplyIconPackActivity : BaseActivity() {

    /**
     * Set only after setContentView, and served to the base class through containerView, so it
     * stays null on the early-finish path.
     */
    var rootView: ViewGroup? = null

    /**
     * Resolved from Koin on first access, which happens inside the coroutine.
     */
    val iconAssistant: IconAssistant by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ContextProvider.getKoin(this).get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val packageName = intent.getStringExtra("packageName")
        if (packageName == null) {
            Toast.makeText(this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(themeProvider.themeResId())
        setContentView(R.layout.empty_activity)
        rootView = findViewById(R.id.root_view)

        // The activity finishes whether or not the replacement succeeded; applyChanges runs only
        // when selectIconPack reports true.
        lifecycleScope.launch {
            if (iconAssistant.selectIconPack(listScreenController, packageName, this@ApplyIconPackActivity)) {
                applyChanges()
            }
            finish()
        }
    }

    override fun getFlags(): Int = 512

    override val containerView: ViewGroup?
        get() = rootView

    override fun getMode(): ActivityMode {
        return ActivityMode.ADD_ITEM
    }
}
