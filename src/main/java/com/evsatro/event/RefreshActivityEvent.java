package com.evsatro.event;

/**
 * Asks the screen of the given class to reload its data, posted on com.evsatro.util.EventBus.
 */
public class RefreshActivityEvent {
    /**
     * The class of the screen that should reload; the event carries nothing else.
     */
    private final Class<?> clazz;

    public RefreshActivityEvent(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
