/* Stand-in for the game SDK's role data: it keeps each value it is given where a run can read it. */
package com.game.usdk.model;

public class GameUGameData {

    public String zoneId, zoneName, roleId, roleName, partyName, vipLevel, roleType, roleBronLevel,
            roleCTime, roleLevelMTime, totleCoin, consumeCoin;
    public int dataType, roleLevel, power;
    public float balance;

    public void setDataType(int v) { dataType = v; }
    public void setZoneId(String v) { zoneId = v; }
    public void setZoneName(String v) { zoneName = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setBalance(float v) { balance = v; }
    public void setRoleType(String v) { roleType = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setRoleBronLevel(String v) { roleBronLevel = v; }
    public void setPower(int v) { power = v; }
    public void setRoleCTime(String v) { roleCTime = v; }
    public void setRoleLevelMTime(String v) { roleLevelMTime = v; }
    public void setTotleCoin(String v) { totleCoin = v; }
    public void setConsumeCoin(String v) { consumeCoin = v; }
}
