package app.di

/** Handed to the item pages with the item store; no page reads it yet. */
class StorageMonitor
