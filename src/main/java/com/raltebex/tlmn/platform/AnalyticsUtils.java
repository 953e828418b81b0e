/*
 * Wraps Firebase Analytics event logging and Firebase Remote Config lookups behind
 * IAnalyticsController, plus a device-name helper. init must run first: it obtains the analytics
 * instance and starts an asynchronous fetch-and-activate of remote config. Every tracking method
 * builds a Bundle of parameters and swallows any exception, so calls made before init succeeds do
 * nothing. The config getters read whatever values are active when called and fall back to the
 * caller's default on empty values or errors.
 */
package com.raltebex.tlmn.platform;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AnalyticsUtils implements IAnalyticsController {
    private static AnalyticsUtils analyticsUtils;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static AnalyticsUtils getSharedInstance() {
        if (analyticsUtils == null) analyticsUtils = new AnalyticsUtils();
        return analyticsUtils;
    }

    public AnalyticsUtils() {

    }

    public void init(Context context) {
        initFireBaseAnalytics(context);
        initFireBaseRemoteConfig();
    }

    public void initFireBaseAnalytics(Context context) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch(Exception ex) {

        }
    }

    public void initFireBaseRemoteConfig() {
        try {
            // init remote config
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A zero minimum fetch interval lets every fetch go to the server instead of reusing
            // cached values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // The fetch completes asynchronously, so config reads made before it finishes see only
            // the previously activated values.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener <Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("TAG", "Config params updated: " + updated);
                    }
                }
            });
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackCustomEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
            Log.i("event", eventName);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackEventLevelInfo(String eventName, int level) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            // The level is appended to the event name as well as stored as a parameter: name
            // level_end with level 3 logs level_end_3.
            mFirebaseAnalytics.logEvent(eventName + "_" + level, bundle);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackEventStateValue(String eventName, int value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("stateValue", value);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackEventScoreInfo(String eventName, int score) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("score", score);
            // The score is appended the same way, so a score of 120 produces name_120, a distinct
            // event name per score value.
            mFirebaseAnalytics.logEvent(eventName + "_" + score, bundle);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackEventStateLevelScore(String eventName, int level, int score) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            bundle.putInt("score", score);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackEventStateLevel(String eventName, int level) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackEventTimeBtnNavigator(String eventName, String time) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("time", time);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        } catch(Exception ex) {

        }
    }

    @Override
    public void trackCustomEventWithData(String eventName, String level, String score) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("currentUserDataLevel", level);
            bundle.putString("currentUserDataScore", score);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }catch(Exception e){

        }

    }

    // return int value from key remote config
    @Override
    public int getConfigIntValue(String key, int defValue) {
        try {
            String value = getConfigStringValue(key, "");
            // An empty value means unset and returns the default. A non-numeric value such as abc
            // makes parseInt throw, which also returns the default, while 12 returns 12.
            if (value.equals("")) return defValue;
            System.out.println("Jordan" + value);
            return Integer.parseInt(value);
        } catch (Exception exc) {
            return defValue;
        }
    }

    // return string value from key remote config
    @Override
    public String getConfigStringValue(String key, String defValue) {
        try {
            // If remote config failed to initialise, the field is null, this call throws, and the
            // catch returns the default.
            String value = mFirebaseRemoteConfig.getString(key);
            Log.i("remoteConfig", "name=" + key + " v=" + value);
            // An empty string counts as missing, so a key set to an empty value still yields
            // defValue.
            if (value.equals("")) return defValue;
            return value;
        } catch (Exception exc) {
            return defValue;
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the brand: manufacturer acme with model acme x1 gives Acme X1, while
        // model z5 gives Acme z5 with the model left as is.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases the first letter at the start and after any whitespace, leaving other characters
     * untouched. Non-letters do not use up the flag, so 1abc becomes 1Abc.
     */
    private static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }
}
