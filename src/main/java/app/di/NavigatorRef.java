package app.di;

/** The navigation services the list controller is handed (NonaServiceDefinition builds it); it keeps them for its screens. */
public class NavigatorRef {
}
