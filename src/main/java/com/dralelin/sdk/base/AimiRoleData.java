/*
 * Plain holder of role fields. All fields are strings with no defaults, so any field never set
 * reads as null. AimiSdkAccount keeps the last submitted instance and passes it to the account
 * plug-in. AimiOrderGate reads only roleId and serverId from it. Setters accept any value,
 * including null or empty strings, and no field is checked against another.
 */
package com.dralelin.sdk.base;

/**
 * 游戏角色信息，由游戏通过 AimiSdkAccount.submitData 提交
 */
public class AimiRoleData {
    /**
     * serverId and roleId are the only fields the order gate reads. When this object exists, its
     * values replace those in AimiPayParams even if they are null.
     */
    private String serverId, serverName, roleName, roleId, level, vip, balance, partyName;
    /**
     * power, friendList and the other fields are kept as raw strings, with no format imposed.
     */
    private String roleCreateTime, partyId, sex, power, partyRoleId, partyRoleName, jobID, job, friendList;

    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getPartyName() { return partyName; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public String getPartyId() { return partyId; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getPower() { return power; }
    public void setPower(String power) { this.power = power; }
    public String getPartyRoleId() { return partyRoleId; }
    public void setPartyRoleId(String partyRoleId) { this.partyRoleId = partyRoleId; }
    public String getPartyRoleName() { return partyRoleName; }
    public void setPartyRoleName(String partyRoleName) { this.partyRoleName = partyRoleName; }
    public String getJobID() { return jobID; }
    public void setJobID(String jobID) { this.jobID = jobID; }
    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }
    public String getFriendList() { return friendList; }
    public void setFriendList(String friendList) { this.friendList = friendList; }
}
