package app.di

/** What an item's edit page (AppShortcutsItem) keeps of its opener; nothing of it is called yet. */
class ItemCallbacks
