/*
 * Models a three-part version number whose parts must each be 0 to 255, packed into one integer
 * code that alone decides ordering, equality and hashing, while toString prints the parts as
 * major.minor.patch.
 */
package app.di;

import kotlin.ranges.IntRange;

public final class AppVersion implements Comparable<AppVersion> {
   public static final AppVersion CURRENT = new AppVersion(1, 7, 10);
   public final int code;
   public final int major;
   public final int minor;
   public final int patch;

   public AppVersion(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      if (new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor) && new IntRange(0, 255).contains(patch)) {
         // Each part gets its own 8 bits, so 1.7.10 packs to 65536 + 1792 + 10 = 67338.
         this.code = (major << 16) + (minor << 8) + patch;
      } else {
         // Any part below 0 or above 255 fails construction, so no instance ever holds an unpacked
         // code.
         throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
      }
   }

   @Override
   public int compareTo(AppVersion other) {
      // Codes never exceed 0xFFFFFF, so this subtraction cannot overflow and its sign gives the
      // order.
      return code - other.code;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else {
         AppVersion other;
         if (o instanceof AppVersion) {
            other = (AppVersion) o;
         } else {
            other = null;
         }

         if (other == null) {
            return false;
         } else {
            if (code != other.code) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   public int hashCode() {
      return code;
   }

   public String toString() {
      return major + "." + minor + "." + patch;
   }
}
