/*
 * Two-outcome callback used by the point module's background tasks.
 */
package com.ralveto.module.point;

public interface TaskCallback {
    void onSuccess();
    void onFailure();
}
