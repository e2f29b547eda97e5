/*
 * Mutable holder for the user record, with one getter and setter per field and no logic of its
 * own. Callers fill in or change single fields after parsing. BindPhonePresenter sets the
 * phone-bound flag and logined after binding. GuidePresenter sets logined on the init user before
 * storing it.
 */
package com.xw.dddt.bean;

/**
 * The signed-in user as the server sends it (login_phone, login_oauth2, login_bind_*, init's user).
 * Field names are the server's keys; it is stored whole and sent whole to the page.
 */
public class LoginPhoneBean {
    private String access_token;
    private String authorize_code;
    /**
     * A primitive, so it stays 0 when never set.
     */
    private int expires_in;
    private String refresh_token;
    private String user_id;
    private String user_nick;
    private String user_header;
    /**
     * Balances are kept as the strings the server sends; UserBean carries the same two fields with
     * the same types.
     */
    private String balance_coin;
    private String balance_money;
    /**
     * A double, matching UserBean.hb_total.
     */
    private double hb_total;
    /**
     * Primitive flags default to false when the server omits them.
     */
    private boolean is_bind_phone;
    private boolean is_bind_wechat;
    private boolean need_login;
    /**
     * An int flag: the shown code writes 1 after a bind, and GuidePresenter writes 0 when
     * UserInfo.toLogin() is true, else 1.
     */
    private int logined;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAuthorize_code() {
        return authorize_code;
    }

    public void setAuthorize_code(String authorize_code) {
        this.authorize_code = authorize_code;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_header() {
        return user_header;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public String getBalance_coin() {
        return balance_coin;
    }

    public void setBalance_coin(String balance_coin) {
        this.balance_coin = balance_coin;
    }

    public String getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(String balance_money) {
        this.balance_money = balance_money;
    }

    public double getHb_total() {
        return hb_total;
    }

    public void setHb_total(double hb_total) {
        this.hb_total = hb_total;
    }

    /**
     * The accessors keep the field name, so they read is_bind_phone() and set_bind_phone() rather
     * than a bean-style pair.
     */
    public boolean is_bind_phone() {
        return is_bind_phone;
    }

    public void set_bind_phone(boolean is_bind_phone) {
        this.is_bind_phone = is_bind_phone;
    }

    public boolean is_bind_wechat() {
        return is_bind_wechat;
    }

    public void set_bind_wechat(boolean is_bind_wechat) {
        this.is_bind_wechat = is_bind_wechat;
    }

    /**
     * Uses the get prefix, unlike the other two boolean getters.
     */
    public boolean getNeed_login() {
        return need_login;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }

    public int getLogined() {
        return logined;
    }

    public void setLogined(int logined) {
        this.logined = logined;
    }
}
