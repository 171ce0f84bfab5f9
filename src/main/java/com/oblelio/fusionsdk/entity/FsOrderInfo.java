/*
 * Holds one fusion SDK order: its bill number, amount and goods, all fixed in the constructor.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 融合SDK的订单，金额单位为分
 */
public class FsOrderInfo {
    private final String fsBillNo;
    /**
     * Amount in fen, as the class comment says, so an order of 6.00 yuan carries 600.
     */
    private final long payMoneyLong;
    private final String goodsId;
    private final String goodsName;

    public FsOrderInfo(String fsBillNo, long payMoneyLong, String goodsId, String goodsName) {
        this.fsBillNo = fsBillNo;
        this.payMoneyLong = payMoneyLong;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
    }

    public String getFsBillNo() {
        return fsBillNo;
    }

    public long getPayMoneyLong() {
        return payMoneyLong;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
