package app.di;

import de.Maxr1998.modernpreferences.Preference;
import de.Maxr1998.modernpreferences.PreferencesAdapter;

/**
 * Adapts a Pro offer's open action to a preference row click.
 */
public final class ActionClickListener implements Preference.OnClickListener {
   public final PurchaseUi.Promo promo;

   public ActionClickListener(PurchaseUi.Promo offer) {
      promo = offer;
   }

   @Override
   public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
      promo.open.invoke();
      return false;
   }
}
