/*
 * Saves a station list as a JSON array string under the key stations in the private
 * list_preference file, and reads it back. toJson and fromJson are package-visible helpers that
 * MyPreference also uses for the favourites, so both stores share one format: objects with
 * station_name, image_url and streaming_url. The preferences come from the application context
 * handed to getInstance.
 */
package com.dorrorex.radiomariaworldstations.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorex.radiomariaworldstations.Model.ModelStations;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last shown station list, as JSON, for the player and the notification.
 */
public class ListPreference {

    private final SharedPreferences preferences;

    private ListPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("list_preference", Context.MODE_PRIVATE);
    }

    public static ListPreference getInstance(Context context) {
        return new ListPreference(context);
    }

    public void SaveList(Context context, List<ModelStations> list) {
        preferences.edit().putString("stations", toJson(list)).apply();
    }

    public List<ModelStations> getList(Context context) {
        // With nothing saved yet, "[]" gives an empty list.
        return fromJson(preferences.getString("stations", "[]"));
    }

    static String toJson(List<ModelStations> list) {
        JSONArray array = new JSONArray();
        try {
            for (ModelStations station : list) {
                // JSONObject.put with a null value removes the key, so a station with a null field
                // is written without that field.
                array.put(new JSONObject()
                        .put("station_name", station.station_name)
                        .put("image_url", station.image_url)
                        .put("streaming_url", station.streaming_url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building fails part way through, the stations added so far are still returned.
        return array.toString();
    }

    static List<ModelStations> fromJson(String json) {
        List<ModelStations> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ModelStations station = new ModelStations();
                // getString throws on a missing key and the catch ends the loop, so only the
                // stations before the first incomplete object are returned.
                station.setStation_name(object.getString("station_name"));
                station.setImage_url(object.getString("image_url"));
                station.setStreaming_url(object.getString("streaming_url"));
                list.add(station);
            }
        } catch (JSONException e) {
            // Malformed JSON gives an empty or partial list, never an exception.
            e.printStackTrace();
        }
        return list;
    }
}
