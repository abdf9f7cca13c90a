/*
 * Pairs an EventEnum kind with an optional payload of any type; Lombok generates getters and
 * setters for both fields.
 */
package com.quavadex.doll3.support.event;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EventWrapper<T> {
    private EventEnum eventEnum;
    private T eventData;

    /**
     * eventData stays null here, so receivers must allow for a missing payload.
     */
    public EventWrapper(EventEnum eventEnum) {
        this.eventEnum = eventEnum;
    }

    public EventWrapper(EventEnum eventEnum, T eventData) {
        this.eventEnum = eventEnum;
        this.eventData = eventData;
    }
}
