package app.di

/** One of the services the list controller's ActionDispatcher holds; no member of it is called yet. */
class AppIndex
