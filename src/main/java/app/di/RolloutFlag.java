/*
 * The static initializer builds a boolean flag request under the measurement authority, given the
 * value true. getFlag unboxes that request's value, and isEnabled always returns true.
 */
package app.di;

import android.net.Uri;

public final class RolloutFlag implements Flag {
   public static final RequestBuilder ROLLOUT_FLAG;

   @Override
   public final boolean getFlag() {
      return ((Boolean)ROLLOUT_FLAG.get()).booleanValue();
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   static {
      Uri uri = FlagUris.fromAuthority("com.google.android.gms.measurement");
      ROLLOUT_FLAG = new UriRequest(null, uri, false, true).withBoolean("measurement.client.firebase_feature_rollout.v1.enable", true);
   }
}
