package app.di

/** What a drawable row's action (ItemActionListener) is told it came from: the tapped list row. */
interface ActionSource
