package com.game.sdk.api.event;

/**
 * The loading views are to close without reporting a login.
 */
public class RemoveEvent {
}
