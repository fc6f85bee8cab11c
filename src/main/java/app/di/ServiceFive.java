package app.di;

/**
 * A launcher service the app module (AppModuleDefinition) is handed; the boot resolves
 * it lazily and no member of it is called yet.
 */
public class ServiceFive {
}
