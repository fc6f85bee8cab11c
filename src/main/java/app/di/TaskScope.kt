package app.di

import kotlinx.coroutines.CoroutineScope

/** The scope an item page's work (saving its choices) runs in: its host's (ItemHost). */
interface TaskScope : CoroutineScope
