/*
 * Builds the root settings page keyed KEY_SCREEN_ROOT by letting four injected sections and a few
 * of its own rows add themselves to one shared PreferenceScreen builder, then attaching the
 * finished screen to the parent builder. Rows appear in call order: general, look, an optional
 * yearly recap row, the paid offer row, help, community and advanced. The same four sections are
 * also exposed as this screen's children.
 */
package app.di;

import dralalio.launcher.R;

import java.util.List;
import de.Maxr1998.modernpreferences.Preference;
import de.Maxr1998.modernpreferences.PreferenceScreen;
import kotlin.collections.CollectionsKt;

public final class SettingsRootScreen extends SettingsComponent {

   public final Navigator navigator;
   public final AccountRepository accountRepository;
   public final YearlyTipManager yearlyTipManager;
   public final FeaturesPreferenceScreen generalSection;
   public final LookScreen lookSection;
   public final CommunityPreferenceScreen communitySection;
   public final AdvancedScreen advancedSection;
   /**
    * Order matches the order in which createComponent calls the sections.
    */
   public final List<SettingsComponent> sections;

   public SettingsRootScreen(Payload payload, Navigator navigator, FeaturesPreferenceScreen general,
                      LookScreen look, CommunityPreferenceScreen community, AdvancedScreen advanced,
                      AccountRepository accountRepository, YearlyTipManager yearlyTipManager) {
      super(payload, "KEY_SCREEN_ROOT");
      this.navigator = navigator;
      this.accountRepository = accountRepository;
      this.yearlyTipManager = yearlyTipManager;
      // Koin builds each section with its own dependencies (AppDefinitions' settingsModule).
      generalSection = general;
      lookSection = look;
      communitySection = community;
      advancedSection = advanced;
      // Built once here, so getChildren hands back the same list on every call.
      sections = CollectionsKt.listOf(new SettingsComponent[]{generalSection, lookSection, communitySection, advancedSection});
   }

   @Override
   public String getTag() {
      return null;
   }

   @Override
   public PreferencesScreenController createPage(PreferenceHost host, PreferencesScreenController.PreferenceNode node) {
      return new PreferencesScreenController(host, node, 0, true, 4);
   }

   @Override
   public PreferenceScreen createComponent(SettingsActivity environment, PreferenceScreen.Builder parent) {
      // Main settings screen
      String key = this.key;
      PreferenceScreen.Builder screenBuilder = new PreferenceScreen.Builder(parent, key);
      String title = context.getString(R.string.pref_title);
      // Users without the paid tier see the free version name joined to the title by a newline
      // concatenation string, while paid users see the bare title.
      screenBuilder.setTitle(!ProStatus.isPro() ? FeatureManager.getString(context,
         R.string.concatenation_newline, 0, R.string.free_version_name, title, null, 18) : title);
      // Each section appends its rows straight into screenBuilder, so reordering these calls
      // reorders the rows on screen.
      generalSection.createComponent(environment, screenBuilder);
      lookSection.createComponent(environment, screenBuilder);
      // The recap row is added only when the tip manager allows it, and its title embeds the stats
      // year it reports.
      if (yearlyTipManager.shouldShowTip()) {
         int statsYear = yearlyTipManager.getStatsYear();
         Preference yearlyItem = new Preference("KEY_USAGE_STATS");
         yearlyItem.setTitle(context.getString(R.string.pref_yearly_usage_stats, new Object[]{statsYear}));
         yearlyItem.setIconRes(R.drawable.ic_rewind_24);
         yearlyItem.setClickListener((preference, holder) -> {
            // The click hands the same tip manager to the navigator for the recap.
            navigator.showYearlyRecap(yearlyTipManager);
            return false;
         });
         screenBuilder.addPreferenceItem(yearlyItem);
      }
      Preference proItem = new Preference("KEY_NIAGARA_PRO");
      // A fresh offer is made on every build, anchored to settings; its title and description fill
      // the row and ActionClickListener runs its open action on click.
      PurchaseUi.Promo offer = purchaseUiManager.createPromo(true, PromoAnchor.SETTINGS);
      proItem.setTitle(offer.title);
      proItem.setSummary(offer.description);
      proItem.setIconRes(R.drawable.ic_niagara_outlined_with_spark);
      proItem.setClickListener(new ActionClickListener(offer));
      screenBuilder.addPreferenceItem(proItem);
      Preference helpItem = new Preference("KEY_HELP");
      helpItem.setTitleRes(R.string.pref_category_help);
      helpItem.setIconRes(R.drawable.ic_help_24dp);
      helpItem.setClickListener((preference, holder) -> {
         // The help click is logged before the help page opens.
         EventLogger.DefaultImpls.onEvent(eventLogger, "pref_help", null, 2, null);
         WebLinks.openUrl(context, "https://help.launcher.example");
         return false;
      });
      screenBuilder.addPreferenceItem(helpItem);
      communitySection.createComponent(environment, screenBuilder);
      advancedSection.createComponent(environment, screenBuilder);
      // The screen is built only after every row is added, then attached to the caller's builder
      // and also returned.
      PreferenceScreen screen = screenBuilder.build();
      parent.addPreferenceItem(screen);
      return screen;
   }

   @Override
   public List<SettingsComponent> getChildren() {
      return sections;
   }
}
