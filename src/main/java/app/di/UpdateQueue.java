package app.di;

import java.util.ArrayDeque;

/** The list changes waiting to be applied, oldest first. */
public final class UpdateQueue<T> extends ArrayDeque<T> {
}
