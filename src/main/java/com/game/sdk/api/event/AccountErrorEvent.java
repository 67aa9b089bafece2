package com.game.sdk.api.event;

/**
 * The channel server rejected the logged-in account.
 */
public class AccountErrorEvent {
}
