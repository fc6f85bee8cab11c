package app.di

/** Where a pick of an item page (ItemPickerPage.setItemSelected) was made: the page's own list. */
enum class SelectionSource {
    PAGE
}
