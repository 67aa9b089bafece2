/*
 * Plain holder for a game role's details, with a getter and setter per field and no checks or
 * conversions.
 */
package com.velsatro.rh.entity;

public class GameRoleInfo {
	/**
	 * Fields are package-private, so other classes in this package can read and write them without
	 * the accessors.
	 */
	String roleId;
	String roleName;
	String SJ_uid;
	String zoneId;
	String zoneName;
	String scene_Id;
	/**
	 * Balance, level and Vip are strings, so any numeric meaning is left to whoever reads them.
	 */
	String balance;
	String partyName;
	String roleLevel;
	String Vip;
	String agent;
	/**
	 * Both times are raw longs that stay 0 until set; no unit is fixed here.
	 */
	long roleCrateTime;
	long updateTime;
	public String getAgent() {
		return agent;
	}
	public String getBalance() {
		return balance;
	}
	public String getPartyName() {
		return partyName;
	}
	public long getRoleCrateTime() {
		return roleCrateTime;
	}
	public String getRoleId() {
		return roleId;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getSJ_uid() {
		return SJ_uid;
	}
	public String getScene_Id() {
		return scene_Id;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public String getVip() {
		return Vip;
	}
	public String getZoneId() {
		return zoneId;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setRoleCrateTime(long roleCrateTime) {
		this.roleCrateTime = roleCrateTime;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	/**
	 * The parameter is named sJ_uid, so the plain assignment reaches the field without this.
	 */
	public void setSJ_uid(String sJ_uid) {
		SJ_uid = sJ_uid;
	}
	public void setScene_Id(String scene_Id) {
		this.scene_Id = scene_Id;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setVip(String Vip) {
		this.Vip = Vip;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
