/*
 * Mutable order that travels from the game through QuYouSdk.pay to the channel and is kept by
 * PayDialog, whose close button reports gameOrderId to the pay listener.
 */
package cn.tellevel.qysdk.bean;

import java.math.BigDecimal;

/**
 * 联运订单
 */
public class OrderBean {
    private String goodsDesc, gameOrderId, goodsName, goodsID, extrasParams;
    /**
     * Stays 0 until it is set.
     */
    private int goodsCount;
    /**
     * BigDecimal keeps the amount exact, so 6.00 stays 6.00; it is null until set.
     */
    private BigDecimal amount;

    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public String getGameOrderId() { return gameOrderId; }
    public void setGameOrderId(String gameOrderId) { this.gameOrderId = gameOrderId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public int getGoodsCount() { return goodsCount; }
    public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
