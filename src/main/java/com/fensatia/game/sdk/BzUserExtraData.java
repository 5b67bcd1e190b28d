/*
 * Carries one role report as plain mutable fields. The game fills them, and
 * FensatiaUser.submitExtraData passes the object to the channel's user plugin if one exists.
 * Setters store values unchanged with no checks. Unset fields keep Java defaults: null for strings
 * and 0 for the numeric ones. Several values are typed differently from BzPayParams, so code that
 * copies between the two must convert them.
 */
package com.fensatia.game.sdk;

/**
 * A role report from the game; dataType says what happened ("create", "lvup", ...).
 */
public class BzUserExtraData {
    private String dataType;
    /**
     * An int, while BzPayParams keeps serverId as a String. Filling this from a server id string
     * needs a parse that fails on non-numeric text.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String here, whereas BzPayParams.roleLevel is an int. Copying it across needs
     * Integer.parseInt, which throws NumberFormatException on text such as "ten".
     */
    private String roleLevel;
    private int moneyNum;
    /**
     * Held as a long, the only 64-bit field here, so a value above Integer.MAX_VALUE fits.
     */
    private long roleCreateTime;
    private String vip;
    private int roleGender;
    /**
     * Power, like vip, is a string, so large or formatted values pass through without numeric
     * overflow or parsing.
     */
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
