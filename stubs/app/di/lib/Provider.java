// Stand-in for the obfuscated Google Play services settings supplier that the copied AppSettingsProvider
// implements (not served by any registry); its name is one the app's files use for other types, so the copy
// imports it from here.
package app.di.lib;

public interface Provider {
    Object loadSettings();
}
