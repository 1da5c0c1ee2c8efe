/*
 * Records one flower history entry as seven values with plain getters and setters; the time and
 * client info stay as unparsed strings.
 */
package com.rendator.android.netdata.history;

public class FlowerHistoryBean {

    /**
     * Kept as text; no date parsing or format check happens in this class.
     */
    private String act_atime;
    private String act_clientsysinfo;
    private String act_code_name;
    /**
     * Stored as a long, so it can hold values above Integer.MAX_VALUE, for example 4294967295,
     * without wrapping to a negative number.
     */
    private long act_ip;
    private int act_status;
    /**
     * balance and credit are independent ints; nothing here derives one from the other or from
     * act_status.
     */
    private int balance;
    private int credit;

    public String getAct_atime() {
        return act_atime;
    }

    public void setAct_atime(String act_atime) {
        this.act_atime = act_atime;
    }

    public String getAct_clientsysinfo() {
        return act_clientsysinfo;
    }

    public void setAct_clientsysinfo(String act_clientsysinfo) {
        this.act_clientsysinfo = act_clientsysinfo;
    }

    public String getAct_code_name() {
        return act_code_name;
    }

    public void setAct_code_name(String act_code_name) {
        this.act_code_name = act_code_name;
    }

    public long getAct_ip() {
        return act_ip;
    }

    public void setAct_ip(long act_ip) {
        this.act_ip = act_ip;
    }

    public int getAct_status() {
        return act_status;
    }

    public void setAct_status(int act_status) {
        this.act_status = act_status;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
