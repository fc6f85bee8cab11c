package app.di

import android.graphics.drawable.Drawable
import dralalio.launcher.R

/** Asks whether to switch to the icon pack: its label and launcher icon, Apply or Cancel. */
class SwitchIconPackDialog(val pack: IconPackInfo, val icon: Drawable?) : (ViewDsl) -> Unit {
    override fun invoke(builder: ViewDsl) {
        builder.setTitle(pack.label)
        if (icon != null) {
            builder.setIcon(icon, false)
        }
        builder.setMessage(R.string.icon_pack_apply_message)
        builder.setPositiveButton(R.string.button_apply)
        builder.setCancelButton()
    }
}
