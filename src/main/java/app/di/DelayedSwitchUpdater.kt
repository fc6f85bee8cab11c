package app.di

import android.view.View
import dralalio.launcher.R
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.delay

/**
 * A utility class to delay the update of the view.
 */
class DelayedSwitchUpdater(private val targetView: View, private val checked: Boolean) {

    suspend fun update() {
        // Waits 800 ms before applying, so the switch change shows only after the delay.
        delay(800L)

        // Apply the change
        targetView.findViewById<SwitchMaterial>(R.id.compound_button)!!.isChecked = checked
    }
}
