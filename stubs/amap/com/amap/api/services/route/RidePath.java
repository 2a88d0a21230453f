// Stands in for AMap search's RidePath: a path's length in metres and its steps.
package com.amap.api.services.route;

import java.util.List;

public class RidePath {
    private final float distance;
    private final List<RideStep> steps;

    public RidePath(float distance, List<RideStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
