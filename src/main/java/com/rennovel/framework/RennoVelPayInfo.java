/*
 * Mutable bean the game fills through setters and passes to RennoVelManager.pay, which hands the
 * same object to the plugin. Nothing is validated: unset strings stay null, count stays 0 and
 * amount stays 0.0.
 */
package com.rennovel.framework;

/** What the game pays for. */
public class RennoVelPayInfo {
    private String goodsName;
    private String gameGoodsID;
    private String goodsID;
    /**
     * The game's own order id. Each of IPayCallBack's three outcomes takes a cpOrderID argument,
     * so this is how the game matches a result to its order.
     */
    private String cpOrderID;
    /**
     * Free-form text carried with the order; IPayCallBack.onSuccess also receives an extrasParams
     * argument.
     */
    private String extrasParams;
    private int count;
    private double amount;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGameGoodsID() {
        return gameGoodsID;
    }

    public void setGameGoodsID(String gameGoodsID) {
        this.gameGoodsID = gameGoodsID;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
