/*
 * Holds the single UpdateManager created when the class loads; getInstance returns it.
 */
package com.ralveto.utils;

public class UpdateManagerHolder {
    public static UpdateManager instance = new UpdateManager();
}
