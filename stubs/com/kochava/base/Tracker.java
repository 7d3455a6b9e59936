// Stand-in for Kochava's attribution Tracker (no Kochava servers here): logs the app GUID it is
// configured with under the tag "Kochava".
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public class Tracker {
    public static void configure(Configuration configuration) {
        Log.i("Kochava", "configure appGuid=" + configuration.appGuid + " logLevel=" + configuration.logLevel);
    }

    public static class Configuration {
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
