/*
 * Listener for role creation, reporting success only, with no failure method.
 */
package com.dralato.release.service;

public interface CreateRoleService {
    interface CreateRoleListener {
        void onSuccess();
    }
}
