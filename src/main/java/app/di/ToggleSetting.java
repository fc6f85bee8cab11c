package app.di;

/** The setting a switch row stands for; a required one stays on. */
public class ToggleSetting {
    public final boolean required;

    public ToggleSetting(boolean required) {
        this.required = required;
    }
}
