package com.zenrimex.cyvabex.ui.location;

/**
 * Posted on RxBus when the picker map's camera settles after a user move, written from its one
 * poster, google.location.GoogleMapActivity.onCameraIdle: the place's name and address (null when
 * the map doesn't know them) and the camera centre.
 */
public class CheckedPositionChangedEvent {
    /**
     * The fields are final, so no subscriber can change the event that other subscribers receive.
     */
    public final String name;
    public final String address;
    public final double latitude;
    public final double longitude;

    public CheckedPositionChangedEvent(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
