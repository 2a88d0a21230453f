package com.evsatro.model;

/**
 * A greenrobot EventBus message named by its action (for example "getUserInfo").
 */
public class MessageEvent {
    /**
     * Receivers match on this text, so sender and receiver must spell it the same way.
     */
    public final String action;

    public MessageEvent(String action) {
        this.action = action;
    }
}
