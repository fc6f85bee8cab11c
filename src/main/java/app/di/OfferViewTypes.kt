package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.UserHandle

/*
 * What offerViewCoroutine calls the assistant's collaborators by: the colours of a tile's icon come
 * from a colour generator (a shape factory building a colour pair), the icon is badged by the
 * assistant's icon provider for the launcher's user.
 */

typealias ShapeFactory = GradientColorGenerator

typealias ShapeProvider = ColorPair

/** The colour pair [index] of the generator. */
fun GradientColorGenerator.build(context: Context, index: Int): ColorPair = getColorPair(context, index)

val IconAssistant.drawableFactory: IconRenderer
    get() = iconProvider

val IconAssistant.iconSettings: ShapeSettings
    get() = shapeSettings

fun ShapeSettings.currentUser(): UserHandle = getUser()

/** [icon] drawn as the launcher's icons are, with the profile badge of [user] when it is not the launcher's own. */
fun IconRenderer.getBadgedIcon(icon: Drawable, user: UserHandle?): Drawable = wrapForUser(icon, user, false)
