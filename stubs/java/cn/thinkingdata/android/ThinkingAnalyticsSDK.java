// Stand-in for the ThinkingData analytics SDK (an outside analytics service): keeps and logs the
// events that ReportApi sends to ReportTarget.THINKING_SDK.
package cn.thinkingdata.android;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThinkingAnalyticsSDK {

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    public static void track(String eventName, JSONObject properties) {
        EVENTS.add(new Event(eventName, properties));
        Log.i("ThinkingAnalyticsSDK", eventName + " " + properties);
    }

    /**
     * A copy of the events tracked so far, oldest first.
     */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }
}
