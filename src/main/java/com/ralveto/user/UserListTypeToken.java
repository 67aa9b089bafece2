/*
 * Gson type token for ArrayList<UserInfo>, so a JSON array can be parsed into that generic list.
 */
package com.ralveto.user;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserListTypeToken extends TypeToken<ArrayList<UserInfo>> {
    final UserManager userManager;

    UserListTypeToken(UserManager userManager) {
        super();
        this.userManager = userManager;
    }
}
