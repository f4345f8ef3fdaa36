/*
 * Process-wide mutable flags held in a singleton, both starting false.
 */
package ru.melberen.androidapp.Models

public object Flags {
    var PUSH_WAS_OPENNED: Boolean = false;
    var ADS_WAS_INITIALIZED: Boolean = false;
}
