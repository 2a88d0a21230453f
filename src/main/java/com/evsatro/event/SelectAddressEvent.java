/*
 * Carries one picked address from the search screen to whoever listens for it: the coordinates as
 * doubles plus the address text, all fixed when the event is built.
 */
package com.evsatro.event;

/**
 * The address picked on the search screen, posted on com.evsatro.util.EventBus.
 */
public class SelectAddressEvent {
    /**
     * Latitude comes first, then longitude, the same order the constructor takes them in.
     */
    private final double latitude;
    private final double longitude;
    private final String address;

    public SelectAddressEvent(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
