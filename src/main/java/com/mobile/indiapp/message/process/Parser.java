/*
 * Turns a raw response into T; MessageProcessor creates implementations reflectively, so each
 * needs a no-argument constructor.
 */
package com.mobile.indiapp.message.process;

public interface Parser<T> {
    T parse(String response);
}
