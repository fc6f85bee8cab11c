/*
 * Wraps one posted status-bar notification together with its per-notification entry data, and
 * derives the flags that ranking and display use: app key, group summary, clearable, messaging,
 * group conversation, media style and a priority rank from 0 to 3. The content model and the
 * cached model are built only on first use. The bind methods fill tile and popup holders from
 * those models, reusing conversation rows and reply chips already in the containers. Cancelling
 * goes through the NotificationListener singleton after the dismissal is recorded. Ordering uses
 * compareTo, or compareBySortKey, which puts summaries and sort keys first and then falls back to
 * compareTo. Equality and hashing depend only on the notification key.
 */
package app.di;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

import com.google.android.material.chip.Chip;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationItem implements NotificationSource, Comparable<NotificationItem> {
    public final Context context;
    public final StatusBarNotification statusBarNotification;
    public final NotificationEntry entry;
    public final Collection<NotificationAction> actions;
    public final boolean isInPopup;
    public final PackageKey appKey;
    public final Notification notification;
    public final Bundle extras;
    public final String category;
    public final String template;
    /**
     * Cached hash of the notification key. isSameKey uses it as a cheap first test, and hashCode
     * returns it, so equal keys always give equal hashes.
     */
    public final int hash;
    /**
     * True only for a group summary that also has a group key. Children of a group get false here;
     * cancelWithReason detects them through getGroup instead.
     */
    public final boolean hasGroup;
    /**
     * False whenever FLAG_ONGOING_EVENT is set. dismissPopup refuses such items, and the rank
     * formula keeps them out of ranks 2 and 3.
     */
    public final boolean isClearable;
    public final Lazy modelLazy;
    /**
     * Holds at most one CachedModel. obtainCachedModel fills it with compareAndSet, so a value
     * stored first is never replaced.
     */
    public AtomicReference<CachedModel> cachedModel;
    public final boolean isMessaging;
    public final boolean isGroupConversation;
    public final Lazy mediaStyleLazy;
    /**
     * Rank from 0 to 3, computed once in the constructor. It is the first and strongest key in
     * compareTo.
     */
    public final int priority;
    public Long lastSeenTime;
    /**
     * Null until markDismissed runs. From then on it keeps the first reason given.
     */
    public Integer dismissReason;
    public Long dismissedTime;
    public boolean isCollapsed;

    /**
     * Every derived field is computed here from the status-bar notification, which must be
     * non-null along with its Notification and extras. Only the content models and the media-style
     * flag are left lazy.
     */
    public NotificationItem(Context context, StatusBarNotification statusBarNotification, NotificationEntry entry, Collection<NotificationAction> actions, boolean isInPopup) {
        this.context = context;
        this.statusBarNotification = statusBarNotification;
        this.entry = entry;
        this.actions = actions;
        this.isInPopup = isInPopup;
        this.appKey = new PackageKey(statusBarNotification.getPackageName(), statusBarNotification.getUser());
        Notification notification = statusBarNotification.getNotification();
        this.notification = notification;
        this.extras = notification.extras;
        this.category = notification.category;
        this.template = extras.getString(Notification.EXTRA_TEMPLATE);
        // getKey reads statusBarNotification, so this line must come after that field is assigned.
        this.hash = getKey().hashCode();
        String group = notification.getGroup();
        // Tests the summary flag bit on its own, so a summary whose group key is null still gets
        // hasGroup false.
        boolean isSystemGroup = (notification.flags & Notification.FLAG_GROUP_SUMMARY) == Notification.FLAG_GROUP_SUMMARY;
        this.hasGroup = group != null && isSystemGroup;
        this.isClearable = (notification.flags & Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT;
        this.modelLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return new NotificationContent(NotificationItem.this);
            }
        });
        this.cachedModel = new AtomicReference<>();
        // Any one of three signals is enough: a reply action on the entry, the message category,
        // or the MessagingStyle template.
        boolean isMessaging = entry.replyAction != null || BooleanUtils.areEqual(this.category, Notification.CATEGORY_MESSAGE) || BooleanUtils.areEqual(this.template, "android.app.Notification$MessagingStyle");
        this.isMessaging = isMessaging;
        if (isMessaging) {
            // On builds that support it, the explicit group-conversation extra decides. On builds
            // with only conversation support, the presence of a conversation title decides. On
            // older builds the value is false.
            this.isGroupConversation = BuildFlags.isGroupConversationSupported ? extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) : BuildFlags.isConversationsSupported ? extras.containsKey(Notification.EXTRA_CONVERSATION_TITLE) : false;
        } else {
            this.isGroupConversation = false;
        }
        // Evaluated on the first isMediaStyle call. It is true when any one of the four checks
        // matches: the media template, the transport category, a media session extra, or the
        // custom-view extra.
        this.mediaStyleLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return BooleanUtils.areEqual(template, "android.app.Notification$MediaStyle")
                        || BooleanUtils.areEqual(category, Notification.CATEGORY_TRANSPORT)
                        || extras.get(Notification.EXTRA_MEDIA_SESSION) != null
                        || extras.getBoolean("android.contains.customView", false);
            }
        });
        // Unknown templates rank lowest; alerting, clearable entries rank higher, conversations highest
        int knownStyle = (this.template == null || styleClassNames.contains(this.template)) ? 1 : 0;
        // Rank 0 goes to notifications whose template is set but not in styleClassNames; a null
        // template counts as a known style. Otherwise rank 3 needs alerting, not silent, group alert behaviour
        // other than 1, clearable and messaging; 2 is the same minus messaging, with a category
        // outside quietCategories; everything else is 1. Example: an alerting, clearable "msg"
        // notification with no template ranks 2.
        this.priority = knownStyle == 0 ? 0 : (entry.isAlerting && !entry.isSilent && entry.groupAlertBehavior != 1 && isClearable) ? (isMessaging ? 3 : (!CollectionUtils.contains(quietCategories, category) ? 2 : 1)) : 1;
    }

    /**
     * Reports true only for group summaries, because it returns hasGroup.
     */
    @Override
    public boolean isGrouped() {
        return hasGroup;
    }

    /**
     * Caches the three views of one conversation row. bindPopupView stores an instance as the
     * row's tag and reads it back on each later bind.
     */
    public static final class ViewHolder {
        public final ImageView icon;
        public final TextView header;
        public final TextView content;

        public ViewHolder(IconPackManager iconPackManager, View view) {
            icon = view.findViewById(R.id.icon_image_view);
            header = view.findViewById(R.id.header_text_view);
            content = view.findViewById(R.id.content_text_view);
            iconPackManager.applyIconSize(icon, 3);
        }
    }

    /**
     * Compares hashes before keys, so most different keys are rejected without a string
     * comparison.
     */
    public final boolean isSameKey(NotificationItem other) {
        String key = other.getKey();
        int hash = other.hash;

        return this.hash == hash && BooleanUtils.areEqual(this.getKey(), key);
    }

    /**
     * Stricter than equals: a repost under the same key counts as different if its post time or
     * its entry differs.
     */
    public final boolean isSameAs(NotificationItem other) {
        return this == other || this.isSameKey(other) && this.getPostTime() == other.getPostTime()
                && BooleanUtils.areEqual(this.entry, other.entry);
    }

    /**
     * Returns false for non-clearable items without recording a dismissal. Otherwise it cancels
     * with reason -2 for popup items and -5 for the others.
     */
    public final boolean dismissPopup(NotificationAccess notificationAccess) {
        if (!isClearable) return false;
        return cancelWithReason(notificationAccess, isInPopup ? -2 : -5);
    }

    public final boolean isMediaStyle() {
        return (Boolean) mediaStyleLazy.getValue();
    }

    public final NotificationContent getModel() {
        return (NotificationContent) modelLazy.getValue();
    }

    /**
     * Returns the stored instance when one exists. Otherwise it builds a new one, stores it only
     * if the slot is still empty, and returns the one it built.
     */
    public final CachedModel obtainCachedModel() {
        CachedModel cachedModel = this.cachedModel.get();
        if (cachedModel != null) {
            return cachedModel;
        }
        CachedModel created = new CachedModel(this);
        this.cachedModel.compareAndSet(null, created);
        return created;
    }

    /**
     * Only the first call takes effect, so the earliest reason and its timestamp are kept.
     * cancelWithReason calls this before it tries to cancel.
     */
    public final void markDismissed(int reason) {
        if (this.dismissReason != null) {
            return;
        }
        this.dismissReason = reason;
        this.dismissedTime = System.currentTimeMillis();
    }

    /**
     * The header always shows the tile label. The title and text appear only when showContent is
     * true and they are non-empty. The model text must be non-null, because its length is read
     * directly.
     */
    public final void bindTileView(TileInfo tileInfo, ContentHolder holder, boolean showContent) {
        NotificationContent model = getModel();
        CharSequence title = model.title;
        CharSequence text = model.text;
        bindSubText(holder);
        holder.headerView.setText(tileInfo.label);
        boolean showTitle = title != null && title.length() != 0 && showContent;
        boolean showText = text.length() > 0 && showContent;
        TextView titleView = holder.titleView;
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            titleView.setText(title);
        }
        AppCompatTextView bodyView = holder.bodyView;
        bodyView.setVisibility(showText ? View.VISIBLE : View.GONE);
        if (showText) {
            // Messaging items get three body lines, others one. setMaxLines is called only when
            // the current value differs.
            int maxLines = isMessaging ? 3 : 1;
            if (bodyView.getMaxLines() != maxLines) {
                bodyView.setMaxLines(maxLines);
            }
            bodyView.setText(text);
        }
    }

    /**
     * Summary mode takes the header, body, large icon, conversation rows and reply chips from
     * cachedModel. Non-summary mode puts the model text into the title view, hides the body and
     * clears the rows and chips.
     */
    public final void bindPopupView(IconPackManager iconPackManager, FontSource fontSource, NotificationAccess notificationAccess, final CachedModel cachedModel, PopupHolder holder, boolean hasDefaultChoice, boolean isExpanded, boolean isSummary, boolean forceReplies) {
        BooleanUtils.areEqual(null, CoroutineUtils.resolveKey(holder.key));
        CharSequence title = isSummary ? cachedModel.headerText : getModel().title;
        CharSequence subText = getModel().appName;
        boolean hasTitle = title != null && title.length() != 0;
        boolean hasSubText = subText != null && subText.length() != 0;
        TextView headerText = holder.headerView;
        boolean showHeader = hasTitle || hasSubText;
        headerText.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        if (showHeader) {
            // Example: app name "Mail" and title "Inbox" give "Mail • Inbox" when expanded and
            // "Inbox" when collapsed. With an empty title the header shows just "Mail".
            headerText.setText(hasTitle ? isExpanded ? subText + " • " + title : title : subText);
        }
        bindSubText(holder);
        Drawable icon = cachedModel.iconDrawable;
        Drawable largeIcon = isSummary ? cachedModel.largeIconDrawable : null;
        // In summary mode bodyText must be non-null, because its length is read directly below.
        CharSequence summary = isSummary ? cachedModel.bodyText : getModel().text;
        boolean hasLargeIcon = largeIcon != null;
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setImageDrawable(icon);

        if (isSummary) {
            holder.titleView.setVisibility(View.GONE);
            boolean hasSummary = summary.length() > 0;
            AppCompatTextView bodyView = holder.bodyView;
            bodyView.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
            if (hasSummary) {
                bodyView.setText(summary);
            }
        } else {
            CharSequence text = summary;
            boolean hasText = (text != null && text.length() != 0);
            TextView titleView = holder.titleView;
            titleView.setVisibility(hasText ? View.VISIBLE : View.GONE);
            if (hasText) {
                titleView.setText(text);
            }
            holder.bodyView.setVisibility(View.GONE);
        }

        ImageView imageView = holder.largeIconView;
        imageView.setVisibility(hasLargeIcon ? View.VISIBLE : View.GONE);
        if (hasLargeIcon) {
            imageView.setImageDrawable(largeIcon);
            imageView.setContentDescription(cachedModel.largeIconDescription);
        }

        ViewGroup viewGroup = holder.conversationContainer;
        List<CachedModel.Message> messages = cachedModel.conversationMessages;
        int count = messages.size();
        // Rows are kept only for a summary with at least one message. In every other case the
        // container is emptied.
        if (!isSummary || count == 0) {
            if (viewGroup.getChildCount() > 0) {
                holder.conversationContainer.removeAllViews();
            }
        } else {
            // Brings the row count to exactly count. Example: 5 messages and 3 rows inflate 2 more
            // rows; 2 messages and 3 rows call removeViews(2, 1), which drops the last row.
            int missing = count - viewGroup.getChildCount();
            if (missing != 0) {
                if (missing > 0) {
                    for (int k = 0; k < missing; k++) {
                        View view = ViewBoundsUtil.inflate(viewGroup, R.layout.popup_tile_notification_conversation_item, false, 2);
                        // The holder goes into the tag at inflate time, so the loop below can cast
                        // every row's tag to ViewHolder.
                        view.setTag(new ViewHolder(iconPackManager, view));
                        viewGroup.addView(view);
                    }
                } else {
                    viewGroup.removeViews(count, -missing);
                }
            }

            // Row j always shows message j. The title and text views are hidden separately when
            // their value is null or empty.
            for (int j = 0; j < count; j++) {
                CachedModel.Message message = messages.get(j);
                ViewHolder viewHolder = (ViewHolder) ColorUtils.getChildAtOrThrow(viewGroup, j).getTag();
                viewHolder.icon.setImageDrawable(message.icon);
                TextView headerView = viewHolder.header;
                boolean messageHasTitle = message.title != null && message.title.length() != 0;
                headerView.setVisibility(messageHasTitle ? View.VISIBLE : View.GONE);
                if (messageHasTitle) {
                    headerView.setText(message.title);
                }
                TextView contentView = viewHolder.content;
                boolean messageHasContent = message.text != null && message.text.length() != 0;
                contentView.setVisibility(messageHasContent ? View.VISIBLE : View.GONE);
                if (messageHasContent) {
                    contentView.setText(message.text);
                }
            }
        }

        // Reply chips appear only in summary mode with forceReplies set. Otherwise any existing
        // chips are removed in the else branch.
        if (isSummary && forceReplies) {
            List<NotificationAction> actions = cachedModel.actionList;
            ReplyInput replyInput = cachedModel.replyInput;
            // When there is a reply input and hasDefaultChoice is true, the first entry of
            // actionList gets no chip.
            boolean shouldIncludeReplyChoice = replyInput != null && hasDefaultChoice;
            int skipAction = shouldIncludeReplyChoice ? 1 : 0;
            Context context = holder.rootView.getContext();
            ViewGroup replyContainer = holder.replyContainer;
            replyContainer.getContext();
            int actionCount = actions.size() - skipAction;
            List<CharSequence> choices = replyInput != null ? replyInput.choices : null;
            // Example: 3 actions with one skipped and 2 reply choices give 2 + 2 = 4 chips.
            int totalCount = actionCount + (choices != null ? choices.size() : 0);
            int difference = totalCount - replyContainer.getChildCount();
            if (difference != 0) {
                if (difference > 0) {
                    for (int k = 0; k < difference; k++) {
                        Chip chip = new Chip(context, null);
                        chip.setTypeface(fontSource.getFonts().getTypeface(true, true));
                        replyContainer.addView(chip);
                    }
                } else {
                    // Removes the extra chips from the end, so chips at lower indexes keep their
                    // position.
                    replyContainer.removeViews(totalCount, -difference);
                }
            }

            // After the adjustment the child count equals totalCount, so every index maps to
            // exactly one action or one choice.
            int childCount = replyContainer.getChildCount();
            for (int index = 0; index < childCount; index++) {
                // Chips at indexes below actionCount are actions. The rest map to choices at index
                // index - actionCount.
                boolean isAction = (index < actionCount);
                if (isAction) {
                    // The index is shifted by skipAction, so a skipped first action never gets a
                    // chip.
                    NotificationAction action = actions.get(index + skipAction);
                    Chip chip = (Chip) ColorUtils.getChildAtOrThrow(replyContainer, index);
                    chip.setText(action.label);
                    chip.setTag(action);
                    chip.setChipIcon(action.icon);
                    // Action chips have no stroke and choice chips get the dimension stroke. This
                    // is how the two kinds of chip look different when chips are reused.
                    chip.setChipStrokeWidth(0f);
                    chip.setOnClickListener(new NotificationActionClickListener(this, notificationAccess, cachedModel, action));
                } else {
                    float strokeWidth = CoroutineUtils.getDimension(context, R.dimen.notification_reply_chip_stroke_width);
                    CharSequence choice = choices.get(index - actionCount);
                    Chip chip = (Chip) ColorUtils.getChildAtOrThrow(replyContainer, index);
                    chip.setText(choice);
                    chip.setTag(choice);
                    chip.setChipIcon(null);
                    chip.setChipStrokeWidth(strokeWidth);
                    chip.setOnClickListener(new ChoiceClickListener(notificationAccess, replyInput, chip, 0));
                }
            }
        } else if (holder.replyContainer.getChildCount() > 0) {
            holder.replyContainer.removeAllViews();
        }
    }

    /**
     * Formats the timestamp on every bind. If the result matches the stored subText, the stored
     * tag is reused; otherwise both are rebuilt. Example: a format result of "5m" gives the tag "
     * • 5m". A null timestamp hides the view.
     */
    public final void bindSubText(ContentHolder holder) {
        NotificationContent model = getModel();
        TimeText timeText = model.timestamp;
        String tag = null;
        if (timeText != null) {
            CharSequence formatted = timeText.format();
            if (BooleanUtils.areEqual(formatted, model.subText)) {
                tag = model.tag;
            } else {
                // This overwrites the model's subText with the formatted time, which is the value
                // compared on the next bind.
                model.subText = formatted;
                tag = model.tag = " • " + formatted;
            }
        }
        TextView subTextView = holder.subTextView;
        boolean hasTimestamp = tag != null && tag.length() != 0;
        subTextView.setVisibility(hasTimestamp ? View.VISIBLE : View.GONE);
        if (hasTimestamp) {
            subTextView.setText(tag);
        }
    }

    public final String getKey() {
        return statusBarNotification.getKey();
    }

    /**
     * The argument is ignored. The key comes from the package name and user of the status-bar
     * notification.
     */
    @Override
    public PackageKey getAppKey(ShapeSettings users) {
        return appKey;
    }

    @Override
    public String getPackageName() {
        return statusBarNotification.getPackageName();
    }

    /**
     * The accent color is adjusted for a contrast ratio of at least 3.0 against white.
     */
    public final int getAccentColor() {
        return ViewBoundsUtil.colorContrast.ensureReadableColor(notification.color, Color.WHITE, true, 3.0);
    }

    public long getPostTime() {
        return statusBarNotification.getPostTime();
    }

    /**
     * Returns false only when no listener instance exists, and the dismissal has still been
     * recorded by then. Popup items are handed to the listener callback rather than cancelled in
     * the system.
     */
    public final boolean cancelWithReason(NotificationAccess notificationAccess, int reason) {
        this.markDismissed(reason);
        NotificationListener listener = NotificationListener.Companion.getInstance();
        if (listener == null) {
            ColorUtils.logError(new IllegalStateException("Listener is null"), null, 1);
            return false;
        }
        if (this.isInPopup) {
            ListenerDelegate callback = listener.callback;
            if (callback != null) callback.cancelItem(this, false);
        } else {
            try {
                boolean isGroupChild = false;
                boolean hasGroup = this.hasGroup;
                // A summary needs no lookup. A non-summary with a group key asks the listener for
                // a related item and cancels that item's key before its own.
                if (!hasGroup) {
                    isGroupChild = this.getGroup() != null;
                }
                if (isGroupChild) {
                    NotificationItem summary = listener.findNotification(this);
                    if (summary != null) {
                        listener.cancelNotification(summary.getKey());
                    }
                }
                listener.cancelNotification(this.getKey());
            } catch (Exception e) {
                listener.removeEntry(this, null);
                ColorUtils.logError(e, null, 1);
            }
        }
        return true;
    }

    /**
     * Prefers contentIntent and falls back to fullScreenIntent. Returns false when neither exists
     * or sending throws CanceledException, and shows the not-available toast in that case.
     */
    public final boolean openContentIntent(NotificationAccess notificationAccess, View view) {
        PendingIntent intent = null;
        if (notification.contentIntent != null) {
            intent = notification.contentIntent;
        } else if (notification.fullScreenIntent != null) {
            intent = notification.fullScreenIntent;
        }

        boolean sent = false;
        try {
            if (intent != null) {
                if (BuildFlags.isSendOptionsSupported) {
                    // Builds that support send options pass activity options derived from the
                    // view. Older builds call the plain send.
                    intent.send(this.context, 0, null, null, null, null, ActivityOptionsHelper.INSTANCE.getOptions(view));
                } else {
                    intent.send();
                }
                sent = true;
            }
        } catch (PendingIntent.CanceledException ignored) {
        }

        if (sent) {
            // Auto-cancel notifications are cancelled after a successful send, with reason -3 in a
            // popup and -6 otherwise.
            if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                cancelWithReason(notificationAccess, isInPopup ? -3 : -6);
            }
        } else {
            ToastUtils.showToast(context, R.string.error_app_not_available, context, 0);
        }
        return sent;
    }

    /**
     * Compares only the number of lines and of actions. Two items with the same counts but
     * different text count as the same.
     */
    public final boolean isSameContents(NotificationItem other) {
        return this.entry.lines.size() == other.entry.lines.size() && this.entry.actionList.size() == other.entry.actionList.size();
    }

    /**
     * Ordering runs from priority, then importance, then group alert behaviour, all descending. Then entries
     * with a category come before those without, then newer "when" first. The key comparison at
     * the end breaks ties, so only items with equal keys compare as 0, which agrees with equals.
     */
    @Override
    public int compareTo(NotificationItem other) {
        int pr = BooleanUtils.compareInt(this.priority, other.priority);
        // Each of the first three keys is negated, so higher values sort first.
        if (pr != 0) return -pr;

        int imp = BooleanUtils.compareInt(this.entry.importance, other.entry.importance);
        if (imp != 0) return -imp;

        int sort = BooleanUtils.compareInt(this.entry.groupAlertBehavior, other.entry.groupAlertBehavior);
        if (sort != 0) return -sort;

        // This key is not negated. A null category maps to 1, so items with a category sort before
        // items without one.
        int cat = BooleanUtils.compareInt(this.category == null ? 1 : 0, other.category == null ? 1 : 0);
        if (cat != 0) return cat;

        // Negated, so a larger when value, meaning newer, sorts first.
        int comp = BooleanUtils.compareLong(this.notification.when, other.notification.when);
        if (comp != 0) return -comp;

        return this.getKey().compareTo(other.getKey());
    }

    /**
     * Summaries sort first. Among the rest, an item with a sort key comes before one without. Two
     * sort keys compare in ascending string order. Example: keys "a" and "b" give -1. Equal keys,
     * or no keys on either item, fall back to compareTo.
     */
    public final int compareBySortKey(NotificationItem other) {
        int group = BooleanUtils.compareInt(this.hasGroup ? 1 : 0, other.hasGroup ? 1 : 0);
        if (group != 0) return -group;

        String sortKey = this.notification.getSortKey();
        String sortKey2 = other.notification.getSortKey();
        if (sortKey != null) {
            if (sortKey2 == null) {
                return -1;
            } else {
                int key = sortKey.compareTo(sortKey2);
                return key != 0 ? key : compareTo(other);
            }
        } else {
            return sortKey2 != null ? 1 : compareTo(other);
        }
    }

    @Override
    public Integer getImportance() {
        return entry.importance;
    }

    @Override
    public String getEntryKey() {
        // Returns the entry's channel id. openSettings uses the same id.
        return entry.channelId;
    }

    @Override
    public CharSequence getTitle() {
        return entry.title;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public int getGroupAlertBehavior() {
        return entry.groupAlertBehavior;
    }

    @Override
    public boolean isClearable() {
        return isClearable;
    }

    @Override
    public boolean isDefaultPriority() {
        // Rank 0 arises only when a template is set and is not listed in styleClassNames.
        return priority == 0;
    }

    @Override
    public boolean isMessagingStyle() {
        return isMessaging;
    }

    @Override
    public boolean hasReplyAction() {
        return this.entry.replyAction != null;
    }

    public final String getGroup() {
        return notification.getGroup();
    }

    @Override
    public String toString() {
        return MiscUtils.newBuilder("Ln=(cc=").append(getModel()).append(')').toString();
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode both derive from the key alone, so items with the same key collapse
        // together in hash sets.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NotificationItem)) {
            return false;
        } else {
            return isSameKey((NotificationItem) obj);
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * Bits in mask select defaults: bit 2 clears the view, and bit 4 forces app-level settings. It
     * returns false only when the item's user differs from the settings user. Launch failures are
     * reported, but the method still returns true.
     */
    public static boolean openSettings(NotificationItem item, ShapeSettings users, View view, boolean appLevel, int mask) {
        if ((mask & 2) != 0) {
            view = null;
        }
        if ((mask & 4) != 0) {
            appLevel = true;
        }
        // The settings screen is launched only for the user held by the settings object. An item
        // posted for another user returns false at once.
        if (!BooleanUtils.areEqual(item.appKey.user, users.getUser())) {
            return false;
        } else {
            String channelId = item.entry.channelId;
            String action = appLevel ? Settings.ACTION_APP_NOTIFICATION_SETTINGS : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS;
            Intent intent = new Intent(action);
            // App-level launches carry the channel id both as a direct extra and inside the
            // fragment-args bundle. Channel-level launches carry it as EXTRA_CHANNEL_ID.
            if (appLevel) {
                Bundle args = new Bundle();
                intent.putExtra(":settings:fragment_args_key", channelId);
                args.putString(":settings:fragment_args_key", channelId);
                intent.putExtra(":settings:show_fragment_args", args);
            } else {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            }

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, item.appKey.packageName);
            Context context = item.context;
            ColorUtils.addTaskFlagsOrDefault(intent, false, 1);

            // Without a view the intent has no source bounds. The activity options then come from
            // getDefaultOptions.
            intent.setSourceBounds(view != null ? ViewBoundsUtil.getBounds(view) : null);
            ActivityOptionsHelper options = ActivityOptionsHelper.INSTANCE;
            Bundle opt = options.getOptions(view);
            if (opt == null) opt = options.getDefaultOptions(context);

            try {
                // A missing settings activity shows the not-available toast. Any other exception
                // shows a generic error and is logged.
                context.startActivity(intent, opt);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ErrorReporter reporter = ErrorReporter.INSTANCE;
                reporter.showError(context, R.string.error_unknown);
                reporter.logException(e, null);
            }
            return true;
        }
    }

    /**
     * The companion holds no members. It exists so this singleton instance can be created.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    /**
     * An alerting, clearable, non-messaging item in one of these categories ranks 1 instead of 2.
     */
    public static final Set<String> quietCategories = SetsKt.setOf(new String[]{
            "promo",
            "sys",
            "progress",
            "err",
            "service"
    });

    /**
     * A set template outside this list ranks 0. MediaStyle is not listed, so an item with a
     * MediaStyle template ranks 0.
     */
    public static final Set<String> styleClassNames = SetsKt.setOf(new String[]{
            "android.app.Notification$Style",
            "android.app.Notification$MessagingStyle",
            "android.app.Notification$BigTextStyle",
            "android.app.Notification$InboxStyle",
            "android.app.Notification$BigPictureStyle",
            "android.app.Notification$DecoratedCustomViewStyle"
    });

    /**
     * Bit 8 replaces the given actions with an empty list; when bit 8 is unset, the passed actions
     * are kept. Bit 16 forces isInPopup to false.
     */
    public NotificationItem(Context context, StatusBarNotification statusBarNotification, NotificationEntry entry, Collection actions, boolean isInPopup, int mask) {
        this(context, statusBarNotification, entry, (mask & 8) != 0 ? EmptyLists.INSTANCE : actions, (mask & 16) != 0 ? false : isInPopup);
    }

    /**
     * Context and status-bar notification always come from the other item, and all derived fields
     * are recomputed. Bit 2 keeps the other item's entry, bit 4 keeps its actions, and bit 8
     * forces isInPopup to false. Example: mask 6 copies both the entry and the actions.
     */
    public NotificationItem(NotificationItem other, NotificationEntry entry, Collection actions, boolean isInPopup, int mask) {
        this(other.context, other.statusBarNotification, (mask & 2) != 0 ? other.entry : entry, (mask & 4) != 0 ? other.actions : actions, (mask & 8) != 0 ? false : isInPopup);
    }
}
