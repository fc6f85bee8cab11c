/*
 * Orders changelog entries by versionCode, highest first, by comparing the second argument's code
 * with the first's.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ChangelogComparator<T> implements Comparator<ChangelogEntry> {

  @Override
  public int compare(ChangelogEntry a, ChangelogEntry b) {
    return Intrinsics.compare(b.versionCode, a.versionCode);
  }
}
