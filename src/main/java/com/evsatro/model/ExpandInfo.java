package com.evsatro.model;

/**
 * One extra field of an order (Order.custom): its display type, name and value text.
 */
public class ExpandInfo<T> {
    private String type;
    private String name;
    /**
     * type decides how value is shown, and value is always kept as text.
     */
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
