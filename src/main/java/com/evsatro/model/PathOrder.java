package com.evsatro.model;

/**
 * One stop of a planned path: the order and the stop's type ("4" a pickup, otherwise a delivery).
 */
public class PathOrder {
    private String order_id;
    /**
     * Compared as text: only "4" marks a pickup; any other value, null included, is a delivery.
     */
    private String type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
