package app.di

import com.google.gson.internal.ObjectConstructor

/** Gson's constructor of a value of any type: the supertype DrawableUtils names MapFactory. */
typealias AnyObjectConstructor = ObjectConstructor<Any>
