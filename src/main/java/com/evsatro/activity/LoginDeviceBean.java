/*
 * Mutable bean with snake_case fields and matching getters and setters, so fastjson can fill it by
 * property name when LoginDeviceActivity parses the data array.
 */
package com.evsatro.activity;

/** A device the courier's account is signed in on; is_current is 1 for this device. */
public class LoginDeviceBean {
    private String device_name;
    private String device_model;
    private String login_time;
    /**
     * Stays 0 when the field is absent from the JSON, the Java default for an int.
     */
    private int is_current;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public int getIs_current() {
        return is_current;
    }

    public void setIs_current(int is_current) {
        this.is_current = is_current;
    }
}
