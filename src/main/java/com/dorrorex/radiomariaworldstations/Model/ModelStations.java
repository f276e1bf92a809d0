/*
 * Plain data holder for one radio station: name, image URL, stream URL and a favourite flag, all
 * public and defaulting to empty strings or false.
 */
package com.dorrorex.radiomariaworldstations.Model;

public class ModelStations {

    public String  station_name = "";
    public String image_url = "";
    public String streaming_url = "";
    public boolean is_favourite = false;


    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean is_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(boolean is_favourite) {
        this.is_favourite = is_favourite;
    }


    /**
     * Identity is the station name alone: two entries with the same name but different URLs or
     * favourite flags are equal, and hashCode matches, so sets and list lookups treat them as one
     * station. A null name makes both methods throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (!(o instanceof ModelStations))
            return false;

        ModelStations radiostation = (ModelStations) o;

        return this.getStation_name().equals(radiostation.getStation_name());
    }

    @Override
    public int hashCode() {
        return this.getStation_name().hashCode();
    }

    public String getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }
}
