/*
 * Holds one shared GreenPlayHelper, created when this class first loads.
 */
package com.game.utils;

class HelperHolder {
    public static GreenPlayHelper helper = new GreenPlayHelper();
}
