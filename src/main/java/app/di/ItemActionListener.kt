package app.di

/**
 * The action of a drawable row (BaseDrawableItem): it gets the row's item, the tapped view, the row
 * it came from and the launch extras.
 */
interface ItemActionListener<A, B, C, D, R> : (A, B, C, D) -> R
