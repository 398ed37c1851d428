/*
 * One wallet transaction: a game or label name, date, time, coin amount and transaction type, all
 * kept as Strings. TransactionAdapter displays every field except ttype. WithdrawActivity creates
 * one of these for each accepted withdrawal.
 */
package com.domain.jysinfotech.spinearn.Models;

public class WalletModel {
    public String gamename,gdates,gtime,gcoin,ttype;

    /**
     * Leaves every field null until the setters or public fields fill them.
     */
    public WalletModel() {
    }

    /**
     * Arguments are stored in order. gcoin stays text, for example "20000", so any caller doing
     * arithmetic must parse it.
     */
    public WalletModel(String gamename, String gdates, String gtime, String gcoin,String ttype) {
        this.gamename = gamename;
        this.gdates = gdates;
        this.gtime = gtime;
        this.gcoin = gcoin;
        this.ttype = ttype;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGdates() {
        return gdates;
    }

    public void setGdates(String gdates) {
        this.gdates = gdates;
    }

    public String getGtime() {
        return gtime;
    }

    public void setGtime(String gtime) {
        this.gtime = gtime;
    }

    public String getGcoin() {
        return gcoin;
    }

    public void setGcoin(String gcoin) {
        this.gcoin = gcoin;
    }

    public String getTtype() {
        return ttype;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }
}
