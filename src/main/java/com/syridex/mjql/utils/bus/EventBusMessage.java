package com.syridex.mjql.utils.bus;

import androidx.core.util.Pair;

/**
 * EventBus event: a type number saying what happened and a pair carrying its data.
 */
public class EventBusMessage<A, B> {

    private final int type;
    private final Pair<A, B> message;

    public EventBusMessage(int type, Pair<A, B> message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Pair<A, B> getMessage() {
        return message;
    }
}
