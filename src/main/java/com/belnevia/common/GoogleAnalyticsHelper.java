/*
 * Sends Google Analytics hits through trackers that are created lazily and cached per TrackerName.
 * Unlike the other helpers here, getInstance replaces the stored Context on every call. Both send
 * methods use only the app tracker. Each sends its own hit followed by an app-view hit.
 */
package com.belnevia.common;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsHelper {
    static GoogleAnalyticsHelper instance;
    private Context context;

    HashMap<Enum.TrackerName, Tracker> mTrackers = new HashMap<Enum.TrackerName, Tracker>();

    public static GoogleAnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalyticsHelper();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Synchronized on the single instance so that concurrent first calls cannot create two
     * trackers for one key. Every branch uses the same property ID, so each key gets its own
     * Tracker object for the same property.
     */
    synchronized Tracker getTracker(Enum.TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker tracker;
            if (trackerId == Enum.TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(Constant.GOOGLE_ANALYTICS_PROPERTY_ID);
            } else if (trackerId == Enum.TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(Constant.GOOGLE_ANALYTICS_PROPERTY_ID);
            } else {
                tracker = analytics.newTracker(Constant.GOOGLE_ANALYTICS_PROPERTY_ID);
            }
            mTrackers.put(trackerId, tracker);

        }
        return mTrackers.get(trackerId);
    }

    public void sendEventToAnalytics(String EventCategory, String EventAction, String EventLabel) {
        Tracker t = getTracker(Enum.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(EventCategory)
                .setAction(EventAction)
                .setLabel(EventLabel)
                .build());
        // Each event is followed by an app-view hit, so one call produces two hits.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    public void sendScreenEnterToAnalytics(String ScreenName) {
        Tracker t = getTracker(Enum.TrackerName.APP_TRACKER);
        // The screen name stays set on the shared tracker, so later hits from sendEventToAnalytics
        // carry it too.
        t.setScreenName(ScreenName);
        t.send(new HitBuilders.EventBuilder().build());
        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
