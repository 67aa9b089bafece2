/*
 * Holds the player's role and server details that the game gives YYReleaseSDK for role creation,
 * info reports, level updates, logout, exit and payment. CreateOrderApi reads only the role id,
 * role name and zone id from it; the whole object is also passed on to the platform. Every field
 * is text, including levels, power, balance and times, so the caller chooses their format and
 * nothing here parses or checks it.
 */
package com.dralato.release.model;

public class GameInfo {
    /**
     * Sent as roleId in the order request when a GameInfo is given.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * This is the id the order request sends as zoneId; serverId is not part of that form.
     */
    private String zoneId;
    private String zoneName;
    /**
     * Reaches the platform only through the GameInfo object, never the order request.
     */
    private String serverId;
    private String vipLevel;
    private String rolePower;
    private String partyName;
    /**
     * Kept as text; no amount is computed from it in this class.
     */
    private String balance;
    /**
     * Text in whatever format the game supplies; no time value is parsed or checked here.
     */
    private String createTime;
    private String levelChangeTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLevelChangeTime() {
        return levelChangeTime;
    }

    public void setLevelChangeTime(String levelChangeTime) {
        this.levelChangeTime = levelChangeTime;
    }

}
