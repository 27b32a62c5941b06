/*
 * Mutable holder of a player's role, handed to the channel's updateGameRole and pay calls. Every
 * field is a string, levels included, and starts as null until set.
 */
package cn.tellevel.qysdk.bean;

/**
 * 联运角色信息
 */
public class GameRoleBean {
    /**
     * Only the server id and name, the role name and id, and the level have getters. The fields
     * from vipLevel onward can be written but cannot be read back through this class.
     */
    private String serverID, serverName, gameRoleName, gameRoleID, level, vipLevel, gameBalance, partyName;
    private String roleCreateTime, partyId, gameRoleGender, gameRolePower, partyRoleId, partyRoleName;
    private String professionId, profession, friendlist;

    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getGameRoleName() { return gameRoleName; }
    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
    public String getGameRoleID() { return gameRoleID; }
    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    /**
     * Like the level, these setters take strings, for example a VIP level of "3" instead of 3.
     */
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public void setGameRoleGender(String gameRoleGender) { this.gameRoleGender = gameRoleGender; }
    public void setGameRolePower(String gameRolePower) { this.gameRolePower = gameRolePower; }
    public void setPartyRoleId(String partyRoleId) { this.partyRoleId = partyRoleId; }
    public void setPartyRoleName(String partyRoleName) { this.partyRoleName = partyRoleName; }
    public void setProfessionId(String professionId) { this.professionId = professionId; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setFriendlist(String friendlist) { this.friendlist = friendlist; }
}
