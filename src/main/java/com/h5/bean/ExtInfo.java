/*
 * Plain data holder of public role, zone, party and balance strings.
 */
package com.h5.bean;

public class ExtInfo {

    public String roleid,rolename,rolelevel,zoneid,zonename,partyname,vip,role_create_time,role_update_time;
    public String sceneid;
    public String blance;//余额
}
