/*
 * Immutable job description whose concrete subclass AutoValue generates, holding name, type, start
 * and end times, items, options and priority.
 */
package app.di;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class JobConfig {
    public abstract String getName();
    public abstract JobType getType();
    public abstract long getStartTime();
    public abstract long getEndTime();

    public abstract List<JobItem> getItems();

    public abstract JobOptions getOptions();
    public abstract Integer getPriority();
}
