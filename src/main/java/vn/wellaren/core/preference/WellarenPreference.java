/*
 * Opens one SharedPreferences file in private mode, named by the subclass, and offers Kotlin
 * ReadWriteProperty delegates that each read and write one key of it as a boolean, int, string or
 * Gson-serialized object. The constructor registers a listener that passes each changed key to the
 * subclass's onPreferenceChanged. Writes use apply(), so new values are visible to later reads at
 * once, while the disk write happens in the background.
 */
package vn.wellaren.core.preference;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.reflect.KProperty;

import java.lang.reflect.Type;

public abstract class WellarenPreference {
    public static final class BooleanPreference implements kotlin.properties.ReadWriteProperty {
        public final SharedPreferences preferences;
        public final String name;
        public final boolean defaultValue;

        public BooleanPreference(SharedPreferences preferences, String name, boolean defaultValue) {
            this.preferences = preferences;
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public Boolean getValue(Object thisRef, KProperty property) {
            return preferences.getBoolean(name, defaultValue);
        }

        /**
         * Bridge for the generic delegate interface: the value is unboxed, so passing null throws
         * a NullPointerException.
         */
        public void setValue(Object thisRef, KProperty property, Object value) {
            setValue(thisRef, property, ((Boolean) value).booleanValue());
        }

        public void setValue(Object thisRef, KProperty property, boolean value) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(name, value);
            editor.apply();
        }
    }

    public final static class StringPreference implements kotlin.properties.ReadWriteProperty {
        public final SharedPreferences preferences;
        public final String name;
        public final String defaultValue;

        public StringPreference(SharedPreferences preferences, String name, String defaultValue) {
            this.preferences = preferences;
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String getValue(Object thisRef, KProperty property) {
            // getString falls back to defaultValue only when the key is absent, so a null default
            // and a missing key lead to the exception below.
            String value = preferences.getString(name, defaultValue);
            if (value == null) {
                throw new NullPointerException();
            }
            return value;
        }

        public void setValue(Object thisRef, KProperty property, Object value) {
            setValue(thisRef, property, (String) value);
        }

        public void setValue(Object thisRef, KProperty property, String value) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(name, value);
            editor.apply();
        }
    }

    public final static class IntPreference implements kotlin.properties.ReadWriteProperty {
        public final SharedPreferences preferences;
        public final String name;
        public final int defaultValue;

        public IntPreference(SharedPreferences preferences, String name, int defaultValue) {
            this.preferences = preferences;
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public Integer getValue(Object thisRef, KProperty property) {
            return preferences.getInt(name, defaultValue);
        }

        /**
         * Any Number is narrowed with intValue(), so a Long of 3 is stored as the int 3, while a
         * larger long loses its high bits.
         */
        public void setValue(Object thisRef, KProperty property, Object value) {
            setValue(thisRef, property, ((Number) value).intValue());
        }

        public void setValue(Object thisRef, KProperty property, int value) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(name, value);
            editor.apply();
        }
    }

    public final static class AnyPreference<T> implements kotlin.properties.ReadWriteProperty {
        public final SharedPreferences preferences;
        public final String name;
        public final Gson gson;
        public final Type type;

        public AnyPreference(SharedPreferences preferences, String name, Gson gson, Type type) {
            this.preferences = preferences;
            this.name = name;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T getValue(Object thisRef, KProperty property) {
            // A missing key reads as an empty string, which Gson turns into null rather than an
            // error, so getValue returns null until something is stored.
            return gson.fromJson(preferences.getString(name, ""), type);
        }

        public void setValue(Object thisRef, KProperty property, Object value) {
            SharedPreferences.Editor editor = preferences.edit();
            // The value is stored as its JSON text. A null value is written as the text "null",
            // which reads back as null.
            editor.putString(name, gson.toJson(value));
            editor.apply();
        }
    }

    public final Context context;
    /**
     * Holds the lazily created SharedPreferences. It is forced during construction, through the
     * listener registration.
     */
    public final Lazy preferenceDelegate;
    /**
     * Kept in a field because SharedPreferences does not hold a strong reference to its listeners,
     * so an unreferenced listener could be collected and stop firing.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public abstract String getPreferenceName();

    public abstract void onPreferenceChanged(final String key);

    public WellarenPreference(final Context context) {
        this.context = context;

        this.preferenceDelegate = LazyKt.lazy(new Function0() {
            @Override
            public SharedPreferences invoke() {
                // This runs inside the superclass constructor, through the registration below, so
                // getPreferenceName() must not rely on subclass fields, which are not yet assigned
                // at that point.
                return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
            }
        });

        this.listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                onPreferenceChanged(key);
            }
        };
        // Registering here opens the preference file immediately, so every change made after
        // construction, by any writer of the same file, reaches onPreferenceChanged.
        registerOnPreferenceChangeListener(listener);
    }

    private void registerOnPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreference().registerOnSharedPreferenceChangeListener(listener);
    }

    public final SharedPreferences getPreference() {
        return (SharedPreferences) preferenceDelegate.getValue();
    }
}
