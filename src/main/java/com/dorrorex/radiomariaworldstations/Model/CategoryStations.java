package com.dorrorex.radiomariaworldstations.Model;

/**
 * A region or state that the pickers list by name.
 */
public class CategoryStations {

    /**
     * A name starts as "" rather than null, so it is non-null unless set to null.
     */
    public String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
