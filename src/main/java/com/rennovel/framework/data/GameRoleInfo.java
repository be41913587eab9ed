/*
 * Mutable bean of seven strings that the game sets and then passes to
 * RennoVelManager.setGameRoleInfo or pay, which hand the same object to the plugin. Even the
 * levels and the balance are text, so the plugin gets them exactly as the game wrote them. Fields
 * the game never sets stay null.
 */
package com.rennovel.framework.data;

/** The game's role on its server, as the game reports it. */
public class GameRoleInfo {
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameRoleLevel;
    private String vipLevel;
    private String gameRoleBalance;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameRoleBalance() {
        return gameRoleBalance;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    @Override
    public String toString() {
        // Builds one line per field, each starting with a newline and a space, so the text begins
        // with a line break and a null field prints as "null". For example, with only serverID "7"
        // set, the result starts "\n serverID:7\n serverName:null".
        return "\n serverID:" + serverID
                + "\n serverName:" + serverName
                + "\n gameRoleName:" + gameRoleName
                + "\n gameRoleID:" + gameRoleID
                + "\n gameRoleLevel:" + gameRoleLevel
                + "\n vipLevel:" + vipLevel
                + "\n gameRoleBalance:" + gameRoleBalance;
    }
}
