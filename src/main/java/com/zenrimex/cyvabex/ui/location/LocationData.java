package com.zenrimex.cyvabex.ui.location;

/**
 * A place the map helpers find or open: its name, address and coordinates (written from the
 * callers: MapHelper, GoogleMapHelper and the chat history's location tap).
 */
public class LocationData {
    /**
     * Only the name and the coordinates have getters; the address is not read back.
     */
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    /**
     * Nothing is checked: a null name or address, and any coordinate, are accepted.
     */
    public LocationData(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
