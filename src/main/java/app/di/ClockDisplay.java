/*
 * Keeps a formatted clock string, date and time patterns and the zone offset in step with the
 * system clock, time zone and 12/24-hour setting, and tells listeners when the time changes. The
 * constructor resolves the zone and patterns, registers a broadcast receiver for tick, time-set
 * and zone-change intents, and observes the 12/24-hour setting; both routes end in
 * notifyTimeChanged. That method acts only while isRunning, which startUpdates sets and
 * stopUpdates clears. A pinned hour from updateFixedHour replaces the real hour when the clock
 * text is built.
 */
package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class ClockDisplay implements FirstStartStore, TimeSource, ClockRegistry.Registrant {
   public final Context context;
   /**
    * Keeps register and unregister calls paired so the receiver is never added or removed twice.
    */
   public boolean receiverRegistered;
   public final BroadcastReceiver timeReceiver;
   public ContentObserver timeFormatObserver;
   public final Handler mainHandler;
   public String timePattern;
   public String shortTimePattern;
   public String datePattern;
   /**
    * Offset from UTC in milliseconds, daylight saving included, as of the last updateTimeZone
    * call; a UTC+2 zone gives 7200000.
    */
   public int timeZoneOffset;
   public Calendar calendar;
   public boolean isRunning;
   /**
    * When non-null, computeTime shows this hour at minute 0 instead of the real time.
    */
   public Integer fixedHour;
   /**
    * Refreshed only by notifyTimeChanged while running, so getCurrentTime otherwise returns the
    * last computed value.
    */
   public CharSequence currentTime;
   public boolean is24Hour;
   public final ArrayList<TimeSource.Listener> listeners;
   public static final ClockDisplay.Companion Companion = new ClockDisplay.Companion(null);

   public ClockDisplay(Context context, ClockRegistry endpoints, ActivityHub serviceTheta) {
      super();
      this.context = context;
      this.listeners = new ArrayList<>();
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.timeFormatObserver = new TimeObserver(this.mainHandler);
      this.timeReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context receiverContext, Intent intent) {
            // A zone change carries the new zone id in the time-zone extra; if it is absent,
            // updateTimeZone falls back to the default zone. Tick and time-set intents only
            // trigger a refresh.
            if (Intrinsics.areEqual("android.intent.action.TIMEZONE_CHANGED", intent.getAction())) {
               String timeZoneId = intent.getStringExtra("time-zone");
               ClockDisplay.this.updateTimeZone(timeZoneId);
            }

            ClockDisplay.this.notifyTimeChanged();
         }
      };
      // The calendar must exist before computeTime and notifyTimeChanged read it.
      this.updateTimeZone(null);
      this.updatePatterns();
      this.registerReceiver();
      // Computed once here even though isRunning is still false, so getCurrentTime has a value
      // before the first start.
      this.currentTime = this.computeTime();
      HomeActivityLifecycleCallbacks lifecycleCallbacks = serviceTheta.getLifecycleCallbacks();
      if (!lifecycleCallbacks.callbacks.contains(this)) {
         lifecycleCallbacks.callbacks.add(this);
      }
      // registerReceiver just set this flag, so the 12/24-hour observer is always registered at
      // construction, descendant URIs included.
      if (this.receiverRegistered) {
         context.getContentResolver().registerContentObserver(Settings.System.getUriFor("time_12_24"), true, this.timeFormatObserver);
      }

      endpoints.register(this);
   }

   @Override
   public void addListener(TimeSource.Listener listener) {
      // Duplicates are ignored; listeners are called in insertion order.
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

   }

   @Override
   public void removeListener(TimeSource.Listener listener) {
      this.listeners.remove(listener);
   }

   @Override
   public void startUpdates() {
      // A no-op when already registered; the notify below fires only on the stopped-to-running
      // transition, giving listeners an immediate refresh.
      this.registerReceiver();
      if (!this.isRunning) {
         this.isRunning = true;
         this.notifyTimeChanged();
      }

   }

   @Override
   public void stopUpdates() {
      // Android throws IllegalArgumentException when unregistering a receiver that is not
      // registered, hence the guard.
      if (this.receiverRegistered) {
         this.context.unregisterReceiver(this.timeReceiver);
         this.receiverRegistered = false;
      }

      if (this.isRunning) {
         this.isRunning = false;
      }

   }

   @Override
   public CharSequence getCurrentTime() {
      return this.currentTime;
   }

   @Override
   public CharSequence getCurrentDate() {
      // The shared calendar holds the instant of the last notifyTimeChanged, or of the last
      // updateTimeZone if none has run since.
      Calendar current = this.calendar;
      if (this.calendar == null) {
         current = null;
      }

      Calendar date = current;
      CharSequence pattern = this.datePattern;
      if (this.datePattern == null) {
         pattern = null;
      }

      return DateFormat.format(pattern, date);
   }

   @Override
   public CharSequence formatTime(long timeMillis) {
      // Uses the full pattern with the AM/PM marker, unlike formatClock.
      CharSequence pattern = this.timePattern;
      if (this.timePattern == null) {
         pattern = null;
      }

      return DateFormat.format(pattern, timeMillis);
   }

   @Override
   public CharSequence formatClock(Calendar calendar) {
      CharSequence pattern = this.shortTimePattern;
      if (this.shortTimePattern == null) {
         pattern = null;
      }

      return DateFormat.format(pattern, calendar);
   }

   @Override
   public CharSequence formatDate(Calendar calendar) {
      CharSequence pattern = this.datePattern;
      if (this.datePattern == null) {
         pattern = null;
      }

      return DateFormat.format(pattern, calendar);
   }

   @Override
   public Object refreshPatterns(Continuation<? super Unit> completion) {
      // Runs synchronously and never suspends; listeners are not notified, so new text appears
      // only after the next refresh.
      this.updatePatterns();
      return Unit.INSTANCE;
   }

   @Override
   public int getTimeZoneOffset() {
      return this.timeZoneOffset;
   }

   @Override
   public CharSequence formatDateMillis(long timeMillis) {
      CharSequence pattern = this.datePattern;
      if (this.datePattern == null) {
         pattern = null;
      }

      return DateFormat.format(pattern, timeMillis);
   }

   // Pins the clock to an hour chosen from the flags, or clears a pinned hour again
   @Override
   public void updateFixedHour() {
      // A pinned hour becomes null here, clearing it; otherwise the first set flag in this order
      // picks the hour, with 5 when none is set.
      Integer hour = this.fixedHour != null ? null : this.fixedHour;
      if (this.fixedHour == null) {
         if (BuildFlags.useHour12) {
            hour = 12;
         } else if (BuildFlags.useHour11) {
            hour = 11;
         } else if (BuildFlags.useHour10) {
            hour = 10;
         } else if (BuildFlags.useHour9) {
            hour = 9;
         } else if (BuildFlags.useHour8) {
            hour = 8;
         } else if (BuildFlags.useHour8Alt) {
            hour = 8;
         } else if (BuildFlags.useHour7) {
            hour = 7;
         } else if (BuildFlags.useHour7Alt) {
            hour = 7;
         } else {
            hour = BuildFlags.useHour6 ? 6 : 5;
         }
      }

      this.fixedHour = hour;
      this.notifyTimeChanged();
   }

   /**
    * updateTimeZone runs again on registration so a zone change missed while unregistered is
    * picked up.
    */
   public final void registerReceiver() {
      if (!this.receiverRegistered) {
         this.receiverRegistered = true;
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.TIME_TICK");
         filter.addAction("android.intent.action.TIME_SET");
         filter.addAction("android.intent.action.TIMEZONE_CHANGED");
         // Passing mainHandler makes onReceive run on the main thread.
         this.context.registerReceiver(this.timeReceiver, filter, null, this.mainHandler);
         this.updateTimeZone(null);
      }

   }

   public final void updateTimeZone(String timeZoneId) {
      TimeZone zone;
      if (timeZoneId != null) {
         zone = TimeZone.getTimeZone(timeZoneId);
      } else {
         zone = TimeZone.getDefault();
      }

      // Replaces the shared calendar with a new one at the current instant in the chosen zone.
      this.calendar = Calendar.getInstance(zone);
      this.timeZoneOffset = zone.getOffset(System.currentTimeMillis());
   }

   public final void updatePatterns() {
      Locale locale = Locale.getDefault();
      this.is24Hour = DateFormat.is24HourFormat(this.context);
      String skeleton = this.is24Hour ? "HH:mm" : "h:mm";
      // The skeleton lets the locale pick order and separators; en-US with h:mm yields h:mm a.
      String pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
      this.timePattern = pattern;
      // Drop the AM/PM marker and spaces for the clock pattern
      String shortPattern = StringsKt.replace(pattern, "a", "", false);
      this.shortTimePattern = StringsKt.replace(shortPattern, " ", "", false);
      // Weekday, month and day in locale order, such as Mon, Jan 5 for en-US.
      pattern = DateFormat.getBestDateTimePattern(locale, "EEE, MMMd");
      this.datePattern = pattern;
   }

   public final CharSequence computeTime() {
      Calendar calendar = null;
      // A pinned hour uses a fresh calendar in the default zone, not the shared one; seconds keep
      // their current value, which the short pattern hides. fixedHour 7 formats as 7:00 in 12-hour
      // mode.
      if (this.fixedHour != null) {
         int hour = this.fixedHour.intValue();
         calendar = Calendar.getInstance();
         calendar.set(Calendar.HOUR_OF_DAY, hour);
         calendar.set(Calendar.MINUTE, 0);
      }

      // Without a pinned hour, the shared calendar last moved by notifyTimeChanged is formatted.
      if (calendar == null) {
         Calendar current;
         if (this.calendar != null) {
            current = this.calendar;
         } else {
            current = null;
         }

         calendar = current;
      }

      return this.formatClock(calendar);
   }

   public final void notifyTimeChanged() {
      // While stopped, ticks and setting changes leave currentTime untouched.
      if (this.isRunning) {
         long timeMillis = System.currentTimeMillis();
         Calendar current = this.calendar;
         if (this.calendar == null) {
            current = null;
         }

         // The shared calendar moves first because computeTime and getCurrentDate read it;
         // listeners receive the same millis.
         current.setTimeInMillis(timeMillis);
         this.currentTime = this.computeTime();

         for (TimeSource.Listener listener : this.listeners) {
            listener.onTimeChanged(timeMillis);
         }

      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }

   /**
    * Both onChange variants rebuild the patterns before refreshing, so the refresh, which only
    * shows while running, uses the new 12/24-hour format.
    */
   public final class TimeObserver extends ContentObserver {
      public TimeObserver(Handler handler) {
         super(handler);
      }

      @Override
      public void onChange(boolean selfChange) {
         ClockDisplay.this.updatePatterns();
         ClockDisplay.this.notifyTimeChanged();
      }

      @Override
      public void onChange(boolean selfChange, Uri uri) {
         ClockDisplay.this.updatePatterns();
         ClockDisplay.this.notifyTimeChanged();
      }
   }
}
