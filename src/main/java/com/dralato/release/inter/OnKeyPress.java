/*
 * Callback that BasePlatform.onBackKey calls when the back key should end the game.
 */
package com.dralato.release.inter;

public interface OnKeyPress {
    void exitGame();
}
