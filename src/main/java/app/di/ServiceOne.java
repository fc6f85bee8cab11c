package app.di;

/**
 * The launcher database's transaction runner: item updates (icon packs, shortcut updaters, the
 * widget host) run through it as one batch of changes.
 */
public class ServiceOne {
}
