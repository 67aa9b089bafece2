/*
 * Sends one progress value to every listener registered in the manager's list, in the order the
 * listeners were added.
 */
package com.ralveto.utils;

class ProgressDispatcher implements ProgressListener{
    final UpdateManager manager;

    ProgressDispatcher(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int proc) {
        if(!manager.listeners.isEmpty()) {
            for (ProgressListener listener : manager.listeners) {
                listener.onProgress(proc);
            }
        }
    }
}
