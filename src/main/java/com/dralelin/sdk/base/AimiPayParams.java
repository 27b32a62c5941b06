/*
 * Holds the order and role fields that the game passes to AimiOrderGate, which then hands them to
 * the pay plug-in. Getters return exactly what was set, with no checks or conversion, and amount
 * is posted as the string it holds. orderid starts as the game's own id and AimiOrderGate replaces
 * it with the gateway's id on success. The gate uses roleid and serverid only when no role was
 * submitted.
 */
package com.dralelin.sdk.base;

/**
 * 支付参数，金额以元为单位的字符串
 */
public class AimiPayParams {
    private String serverid, servername, rolename, roleid, level, vip, balance, partyName, roleCreateTime;
    /**
     * amount, productid, productname and orderid go into the gate request; productDesc and remarks
     * are not read by the gate.
     */
    private String productid, productname, productDesc, orderid, amount, remarks;
    /**
     * Stays 1 when never set; nothing here requires a positive value.
     */
    private int count = 1;

    public String getServerid() { return serverid; }
    public void setServerid(String serverid) { this.serverid = serverid; }
    public String getServername() { return servername; }
    public void setServername(String servername) { this.servername = servername; }
    public String getRolename() { return rolename; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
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
    public String getProductid() { return productid; }
    public void setProductid(String productid) { this.productid = productid; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getOrderid() { return orderid; }
    /**
     * AimiOrderGate calls this with the gateway id, so later reads return that id, not the game's.
     */
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
