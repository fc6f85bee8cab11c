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
 * Builds the ordered search list: root item, widget hits, shortcut hits, search shortcut results,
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
  
  public SearchCoroutine(SearchContext paramSearchContext, String paramString, SearchResults paramSearchResults, Continuation<? super SearchCoroutine> paramTaskContinuation)
  {
    super(2, (Continuation)paramTaskContinuation);
    this.context = paramSearchContext;
    this.query = paramString;
    this.searchResults = paramSearchResults;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    ResultKt.throwOnFailure(paramObject);
    CoroutineScope localJobScope = (CoroutineScope)this.result;
    // The formatted query is only used to match widgets and shortcuts; the later search and item
    // constructors use the raw query or the context's query.
    String str = ItemHolder.formatQuery(this.context.typeface, this.query, false, 2);
    Iterable localIterable1 = this.context.widgetSource.get().getWidgets();
    SearchContext localSearchContext1 = this.context;
    ArrayList localArrayList1 = new ArrayList();
    for (ListItem localCustomWidgetConfig : (Iterable<ListItem>)localIterable1)
    {
      SearchContext.SearchHit localSearchHit = SearchContext.buildHit(localSearchContext1, localCustomWidgetConfig, str, localSearchContext1.isSearchDisabled());
      if (localSearchHit != null) {
        localArrayList1.add(localSearchHit);
      }
    }
    CollectionsKt.sort(localArrayList1);
    Iterable localIterable2 = this.context.widgetSource.get().getShortcuts();
    SearchContext localSearchContext2 = this.context;
    ArrayList localArrayList2 = new ArrayList();
    for (ListItem localCustomWidgetConfig : (Iterable<ListItem>)localIterable2)
    {
      SearchContext.SearchHit localSearchHit = SearchContext.buildHit(localSearchContext2, localCustomWidgetConfig, str, localSearchContext2.isSearchDisabled());
      if (localSearchHit != null) {
        localArrayList2.add(localSearchHit);
      }
    }
    CollectionsKt.sort(localArrayList2);
    // After the local matching, a cancelled scope returns an empty list instead of partial
    // results.
    if (!CoroutineScopeKt.isActive(localJobScope)) {
      return new ArrayList(0);
    }
    SearchResults localSearchResults1;
    if (!this.context.isSearchDisabled())
    {
      // Queries shorter than two characters are searched without the context.
      SearchContext localSearchContext3 = this.query.length() >= 2 ? this.context : null;
      localSearchResults1 = this.context.searchApi.search(this.query, localSearchContext3);
    }
    else
    {
      localSearchResults1 = null;
    }
    // Checked again after the external search, which may take long enough for the scope to be
    // cancelled.
    if (!CoroutineScopeKt.isActive(localJobScope)) {
      return new ArrayList(0);
    }
    ArrayList localArrayList3 = new ArrayList();
    SearchContext localSearchContext4 = this.context;
    SearchResults localSearchResults2 = this.searchResults;
    localArrayList3.add(localSearchContext4.rootItem);
    // k is the size right after the root item (then also past the shortcut hits), so the first item
    // added after it gets style 2 and every later one gets 1. With no widget hits, the first
    // shortcut result becomes that style 2 item.
    int k = localArrayList3.size();
    for (SearchContext.SearchHit localSearchHit : (ArrayList<SearchContext.SearchHit>)localArrayList1)
    {
      int i = localArrayList3.size() == k ? 2 : 1;
      localArrayList3.add(new SearchResultItem(localSearchContext4.query, localSearchHit.item, i));
    }
    // Shortcut hits always use style 3 and do not take the style 2 slot.
    for (SearchContext.SearchHit localSearchHit : (ArrayList<SearchContext.SearchHit>)localArrayList2) {
      localArrayList3.add(new SearchResultItem(localSearchContext4.query, localSearchHit.item, 3));
    }
    k += localArrayList2.size();
    if (localSearchResults1 != null)
    {
      Iterable localShortcutResults = localSearchResults1.shortcutResults;
      if (localShortcutResults != null) {
        for (SesameShortcut localSesameShortcut : (Iterable<SesameShortcut>)localShortcutResults)
        {
          SesameShortcutItem localShortcutItem = localSearchContext4.searchApi.toItem(localSesameShortcut);
          SearchResultItem localSearchItem;
          if (localShortcutItem == null)
          {
            localSearchItem = null;
          }
          else
          {
            int i = localArrayList3.size() == k ? 2 : 1;
            localSearchItem = new SearchResultItem(localSearchContext4.query, localShortcutItem, i);
          }
          if (localSearchItem != null) {
            localArrayList3.add(localSearchItem);
          }
        }
      }
    }
    if (localSearchResults1 != null)
    {
      List<SesameShortcut> localQuickSearchResults = localSearchResults1.quickSearchResults;
      if (localQuickSearchResults != null) {
        // Only the first three quick-search results are kept.
        for (SesameShortcut localSesameShortcut : CollectionUtils.take(localQuickSearchResults, 3))
        {
          SesameShortcutItem localShortcutItem = localSearchContext4.searchApi.toItem(localSesameShortcut);
          StyledShortcutItem localStyledShortcutItem;
          if (localShortcutItem == null)
          {
            localStyledShortcutItem = null;
          }
          else
          {
            int i = localArrayList3.size() == k ? 2 : 1;
            ResultStyle localResultStyle = localSearchContext4.resultStyle;
            localStyledShortcutItem = new StyledShortcutItem(localSearchContext4, localShortcutItem, i, localResultStyle.icon, localResultStyle.title, localResultStyle.subtitle);
          }
          if (localStyledShortcutItem != null) {
            localArrayList3.add(localStyledShortcutItem);
          }
        }
      }
    }
    // These suggestions come from the constructor argument, not from this search, and are appended
    // even when search is disabled.
    if (localSearchResults2 != null)
    {
      Iterable localSuggestions = localSearchResults2.suggestions;
      if (localSuggestions != null) {
        for (SesameShortcut localSesameShortcut : (Iterable<SesameShortcut>)localSuggestions)
        {
          SesameShortcutItem localShortcutItem = localSearchContext4.searchApi.toItem(localSesameShortcut);
          SearchResultItem localSearchItem;
          if (localShortcutItem == null)
          {
            localSearchItem = null;
          }
          else
          {
            int i = localArrayList3.size() == k ? 2 : 1;
            localSearchItem = new SearchResultItem(localSearchContext4.query, localShortcutItem, i);
          }
          if (localSearchItem != null) {
            localArrayList3.add(localSearchItem);
          }
        }
      }
    }
    return localArrayList3;
  }
  
  @Override
  public final Continuation<Unit> create(Object paramObject, Continuation<?> paramContinuation)
  {
    SearchCoroutine localSearchCoroutine = new SearchCoroutine(this.context, this.query, this.searchResults, (Continuation)paramContinuation);
    // The job scope given at creation is kept in result and read back by loadResults.
    localSearchCoroutine.result = paramObject;
    return (Continuation<Unit>)(Continuation)localSearchCoroutine;
  }
  
  @Override
  public Object invoke(Object paramObject1, Object paramObject2)
  {
    CoroutineScope localJobScope = (CoroutineScope)paramObject1;
    Continuation localContinuation = (Continuation)paramObject2;
    SearchCoroutine localSearchCoroutine = new SearchCoroutine(this.context, this.query, this.searchResults, localContinuation);
    localSearchCoroutine.result = localJobScope;
    // Runs synchronously on a fresh instance, so this instance's state is never reused.
    return localSearchCoroutine.invokeSuspend(Unit.INSTANCE);
  }
}
