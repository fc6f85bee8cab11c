// Stand-in for the read interface of a generated Google Play services measurement message (not
// served by any registry): what PlatformSettings answers.
package app.di;

public interface PriorityLabeled {
    int getPriority();

    String getLabel();
}
