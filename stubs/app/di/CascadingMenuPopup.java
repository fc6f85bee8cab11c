// Stand-in for AppCompat's cascading menu popup (androidx.appcompat.view.menu.CascadingMenuPopup,
// package-private in the library): the popup kind whose item click closes all open menus. The
// copied MenuPopup only tests for this type.
package app.di;

public abstract class CascadingMenuPopup extends MenuPopup {
}
