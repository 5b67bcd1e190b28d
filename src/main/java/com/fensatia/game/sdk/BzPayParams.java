/*
 * Holds one payment order as plain mutable fields that the game sets before the order goes to pay.
 * No setter validates or converts its input, so null strings and a zero price pass through
 * unchanged to whoever reads them. FensatiaPay.pay hands the object as it is to the channel's
 * BzPay plugin, when one was created.
 */
package com.fensatia.game.sdk;

/**
 * One order from the game: price in yuan, the product, the role and the game's own order id.
 */
public class BzPayParams {
    /**
     * A float, so a decimal price is held as the nearest binary value rather than exactly.
     */
    private float price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    /**
     * An int here, whereas BzUserExtraData keeps the role level as a String.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String orderID;
    private String vip;
    private String extension;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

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

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field. String fields are wrapped in single quotes and a
        // null prints as 'null'. Price prints in float form, so 6 becomes price=6.0.
        return "BzPayParams{" +
                "price=" + price +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", orderID='" + orderID + '\'' +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
