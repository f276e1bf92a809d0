/*
 * Wraps the private my_preference file, which holds an int count for the sleep timer and the
 * favourites stored as JSON through ListPreference's helpers. Each change to the favourites reads
 * the whole list, edits it and writes it back with apply. Every wrapper therefore sees the same
 * stored data.
 */
package com.dorrorex.radiomariaworldstations.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorex.radiomariaworldstations.Model.ModelStations;

import java.util.List;

/**
 * Keeps the sleep timer's flag and the favourite stations, as JSON. Stations match by name
 * (ModelStations.equals).
 */
public class MyPreference {

    private final SharedPreferences preferences;

    private MyPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("my_preference", Context.MODE_PRIVATE);
    }

    public static MyPreference getInstance(Context context) {
        return new MyPreference(context);
    }

    public void setCount(int count) {
        preferences.edit().putInt("count", count).apply();
    }

    public int getCount() {
        // 0 when no count has been saved.
        return preferences.getInt("count", 0);
    }

    public List<ModelStations> getFavorites(Context context) {
        return ListPreference.fromJson(preferences.getString("favorites", "[]"));
    }

    public void addFavorite(Context context, ModelStations station) {
        List<ModelStations> favorites = getFavorites(context);
        // Nothing checks for a duplicate, so adding a station already listed stores a second copy,
        // and removeFavorite then drops only the first.
        favorites.add(station);
        saveFavorites(favorites);
    }

    public void removeFavorite(Context context, ModelStations station) {
        List<ModelStations> favorites = getFavorites(context);
        favorites.remove(station);
        saveFavorites(favorites);
    }

    public boolean isFavorite(ModelStations station) {
        // Passing null is fine because getFavorites never uses its context.
        return getFavorites(null).contains(station);
    }

    private void saveFavorites(List<ModelStations> favorites) {
        preferences.edit().putString("favorites", ListPreference.toJson(favorites)).apply();
    }
}
