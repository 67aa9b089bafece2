/*
 * Describes a game role: server, role and user identifiers and names, a role level and a game id,
 * all kept as strings under camelCase JSON keys.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class RoleInfo {
    @SerializedName("serverId")
    public String serverId;

    @SerializedName("serverName")
    public String serverName;

    @SerializedName("roleId")
    public String roleId;

    @SerializedName("roleName")
    public String roleName;

    @SerializedName("roleLevel")
    public String roleLevel;

    @SerializedName("gameName")
    public String gameName;

    @SerializedName("uid")
    public String uid;

    @SerializedName("uname")
    public String uname;

    @SerializedName("gameId")
    public String gameId;
}
