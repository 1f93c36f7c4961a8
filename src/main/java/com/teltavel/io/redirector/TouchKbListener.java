/*
 * Receives the result of a TouchKeyboard session: onSubmit with the typed text, or onCancel.
 * Either is called once, outside the keyboard's lock, after the keyboard has closed.
 */
package com.teltavel.io.redirector;

public interface TouchKbListener {

    void onSubmit(String text);

    void onCancel();
}
