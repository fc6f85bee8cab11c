/*
 * Runs one search as a Kotlin suspend lambda. invoke and create copy the context, query and stored
 * results into a new instance, with the scope kept in result, and invokeSuspend builds and returns
 * the list directly. App and shortcut items from the context's item store are matched against a
 * formatted query and sorted. After that, the search API is queried unless search is disabled. The
 * scope is checked twice, after local matching and after the API call, and an empty list is
 * returned once it is no longer active.
 */
package app.di;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import ninja.sesame.lib.bridge.v1.SearchResults;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/**
 * Builds the ordered search list: root item, app hits, shortcut hits, search shortcut results,
 * up to three quick-search results, then stored suggestions.
 */
public final class SearchCoroutine
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public Object result;
  public final SearchContext context;
  public final String query;
  public final SearchResults searchResults;
  
  public SearchCoroutine(SearchContext context, String query, SearchResults searchResults, Continuation<? super SearchCoroutine> completion)
  {
    super(2, (Continuation)completion);
    this.context = context;
    this.query = query;
    this.searchResults = searchResults;
  }
  
  @Override
  public final Object invokeSuspend(Object outcome)
  {
    // Rethrows if the coroutine was resumed with a failure; apart from that, the outcome value is
    // not used.
    ResultKt.throwOnFailure(outcome);
    CoroutineScope scope = (CoroutineScope)this.result;
    // The formatted query is only used to match apps and shortcuts; the later search and item
    // constructors use the raw query or the context's query.
    String formattedQuery = ItemHolder.formatQuery(this.context.locale, this.query, false, 2);
    Iterable apps = this.context.items.get().getApps();
    ArrayList appHits = new ArrayList();
    for (ListItem item : (Iterable<ListItem>)apps)
    {
      // buildHit returns null for items that don't match, so only matches are kept; the
      // search-disabled flag is passed on to it.
      SearchContext.SearchHit hit = SearchContext.buildHit(this.context, item, formattedQuery, this.context.isSearchDisabled());
      if (hit != null) {
        appHits.add(hit);
      }
    }
    // Sorts by the hits' natural order; app hits and shortcut hits are sorted separately and never
    // interleaved.
    CollectionsKt.sort(appHits);
    Iterable shortcuts = this.context.items.get().getShortcuts();
    ArrayList shortcutHits = new ArrayList();
    for (ListItem item : (Iterable<ListItem>)shortcuts)
    {
      SearchContext.SearchHit hit = SearchContext.buildHit(this.context, item, formattedQuery, this.context.isSearchDisabled());
      if (hit != null) {
        shortcutHits.add(hit);
      }
    }
    CollectionsKt.sort(shortcutHits);
    if (!CoroutineScopeKt.isActive(scope)) {
      return new ArrayList(0);
    }
    SearchResults sesameResults;
    if (!this.context.isSearchDisabled())
    {
      // Queries shorter than two characters pass a null context, e.g. "a" calls search("a", null)
      // while "ab" passes this.context.
      SearchContext searchContext = this.query.length() >= 2 ? this.context : null;
      sesameResults = this.context.searchApi.search(this.query, searchContext);
    }
    else
    {
      sesameResults = null;
    }
    if (!CoroutineScopeKt.isActive(scope)) {
      return new ArrayList(0);
    }
    ArrayList items = new ArrayList();
    items.add(this.context.rootItem);
    // topSlot is the size right after the root item (then also past the shortcut hits), so the first
    // item added after it gets style 2 and every later one gets 1. With no app hits, the first
    // shortcut result becomes that style 2 item.
    int topSlot = items.size();
    for (SearchContext.SearchHit hit : (ArrayList<SearchContext.SearchHit>)appHits)
    {
      int style = items.size() == topSlot ? 2 : 1;
      items.add(new SearchResultItem(this.context.query, hit.item, style));
    }
    for (SearchContext.SearchHit hit : (ArrayList<SearchContext.SearchHit>)shortcutHits) {
      // Shortcut hits always get style 3, whatever their position.
      items.add(new SearchResultItem(this.context.query, hit.item, 3));
    }
    // E.g. root, 2 app hits and 3 shortcut hits make size 6 while topSlot is 4, so no later item
    // gets style 2; with 0 app hits, size 4 equals topSlot and the next item added gets style 2.
    topSlot += shortcutHits.size();
    if (sesameResults != null)
    {
      Iterable shortcutResults = sesameResults.shortcutResults;
      if (shortcutResults != null) {
        for (SesameShortcut shortcut : (Iterable<SesameShortcut>)shortcutResults)
        {
          // toItem may return null; such shortcuts are dropped and do not use up the style 2 slot,
          // since the size stays the same.
          SesameShortcutItem shortcutItem = this.context.searchApi.toItem(shortcut);
          SearchResultItem resultItem;
          if (shortcutItem == null)
          {
            resultItem = null;
          }
          else
          {
            int style = items.size() == topSlot ? 2 : 1;
            resultItem = new SearchResultItem(this.context.query, shortcutItem, style);
          }
          if (resultItem != null) {
            items.add(resultItem);
          }
        }
      }
    }
    if (sesameResults != null)
    {
      List<SesameShortcut> quickSearchResults = sesameResults.quickSearchResults;
      if (quickSearchResults != null) {
        // take(3) cuts the list before conversion, so a null conversion among the first three
        // lowers the count rather than bringing in a fourth.
        for (SesameShortcut shortcut : CollectionUtils.take(quickSearchResults, 3))
        {
          SesameShortcutItem shortcutItem = this.context.searchApi.toItem(shortcut);
          StyledShortcutItem styledItem;
          if (shortcutItem == null)
          {
            styledItem = null;
          }
          else
          {
            int style = items.size() == topSlot ? 2 : 1;
            ResultStyle resultStyle = this.context.resultStyle;
            // Quick-search items also carry the context's resultStyle icon, title and subtitle,
            // not just the position style.
            styledItem = new StyledShortcutItem(this.context, shortcutItem, style, resultStyle.icon, resultStyle.title, resultStyle.subtitle);
          }
          if (styledItem != null) {
            items.add(styledItem);
          }
        }
      }
    }
    // Suggestions come from the searchResults given at construction, not from the API call, so
    // they are added even when search is disabled.
    if (this.searchResults != null)
    {
      Iterable suggestions = this.searchResults.suggestions;
      if (suggestions != null) {
        for (SesameShortcut shortcut : (Iterable<SesameShortcut>)suggestions)
        {
          SesameShortcutItem shortcutItem = this.context.searchApi.toItem(shortcut);
          SearchResultItem resultItem;
          if (shortcutItem == null)
          {
            resultItem = null;
          }
          else
          {
            int style = items.size() == topSlot ? 2 : 1;
            resultItem = new SearchResultItem(this.context.query, shortcutItem, style);
          }
          if (resultItem != null) {
            items.add(resultItem);
          }
        }
      }
    }
    return items;
  }
  
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion)
  {
    // Builds a new instance rather than reusing this one, so each run gets its own result slot.
    SearchCoroutine coroutine = new SearchCoroutine(this.context, this.query, this.searchResults, (Continuation)completion);
    // The job scope given at creation is kept in result and read back by invokeSuspend.
    coroutine.result = value;
    return (Continuation<Unit>)(Continuation)coroutine;
  }
  
  @Override
  public Object invoke(Object receiver, Object completion)
  {
    CoroutineScope scope = (CoroutineScope)receiver;
    Continuation continuation = (Continuation)completion;
    SearchCoroutine coroutine = new SearchCoroutine(this.context, this.query, this.searchResults, continuation);
    coroutine.result = scope;
    // Starts the body at once on the new instance, with Unit as the resume value, which passes
    // throwOnFailure.
    return coroutine.invokeSuspend(Unit.INSTANCE);
  }
}
