package app.di;

import android.view.View;

import de.Maxr1998.modernpreferences.Preference;
import de.Maxr1998.modernpreferences.PreferencesAdapter;

/**
 * Adapts a Pro offer's view handler to a preference row click, passing the row's item view.
 */
public final class ActionClickListener implements Preference.OnClickListener {
   public final ProOffer.Entry payload;

   public ActionClickListener(ProOffer.Entry stringsPayload) {
      payload = stringsPayload;
   }

   @Override
   public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
      View view = holder.itemView;
      payload.handler.onClick(view);
      return false;
   }
}
