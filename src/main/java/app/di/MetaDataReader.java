/*
 * Wraps a Context; the static reader returns the "local_testing_dir" metadata string from the
 * passed context's own application info.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader {
   public final Context context;

   public MetaDataReader(Context context) {
      this.context = context;
   }

   public static String readLocalTestingDir(Context context) {
      try {
         final PackageManager packageManager = context.getPackageManager();
         ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
         // Returns null both when the application has no metadata bundle and when its package
         // lookup fails.
         if (ai.metaData == null) {
            return null;
         }
         return ai.metaData.getString("local_testing_dir");
      }
      catch (PackageManager.NameNotFoundException ignored) {
         return null;
      }
   }
}
