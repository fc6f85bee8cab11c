package app.di;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Recognises the search field's "/command" input: the text after the slash matches when its first
 * word is one of the known command names (case-insensitive).
 */
public final class CommandMatcher {
    private final Set<String> commands = new HashSet<>();

    public CommandMatcher(Collection<String> commands) {
        for (String command : commands) {
            this.commands.add(command.toLowerCase(Locale.ROOT));
        }
    }

    public boolean matches(String input) {
        String trimmed = input.trim();
        int space = trimmed.indexOf(' ');
        String name = space < 0 ? trimmed : trimmed.substring(0, space);
        return !name.isEmpty() && this.commands.contains(name.toLowerCase(Locale.ROOT));
    }
}
