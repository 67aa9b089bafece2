/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.ralveto.component;

import android.support.v4.content.FileProvider;

public class CfFileProvider extends FileProvider {
}
