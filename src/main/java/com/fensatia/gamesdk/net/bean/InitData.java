/*
 * Holds fifteen String fields, each reached through a plain getter and setter that does no
 * validation and sets no default, so any field reads as null until it is set. Every field,
 * including is_vertical, show_init and switch_pay, is stored as text, so callers must compare
 * strings rather than booleans or numbers. toString prints every field in declaration order, each
 * value wrapped in single quotes.
 */
package com.fensatia.gamesdk.net.bean;

public class InitData {

    private String apple_id;
    private String pay_notify_url;
    private String h5_url;
    private String quick_login;
    private String bind_phone;
    private String bind_idcard;
    private String apple_check;
    private String is_vertical;
    private String layout;
    private String show_init;
    private String lang;
    private String switch_pay;
    private String pay_rule;
    private String h5_apple;
    private String remark;

    public String getApple_id() {
        return apple_id;
    }

    /**
     * Setters store the reference exactly as given, with no trimming or null check, so the
     * matching getter returns the same value, whether null or empty.
     */
    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public String getPay_notify_url() {
        return pay_notify_url;
    }

    public void setPay_notify_url(String pay_notify_url) {
        this.pay_notify_url = pay_notify_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getQuick_login() {
        return quick_login;
    }

    public void setQuick_login(String quick_login) {
        this.quick_login = quick_login;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getBind_idcard() {
        return bind_idcard;
    }

    public void setBind_idcard(String bind_idcard) {
        this.bind_idcard = bind_idcard;
    }

    public String getApple_check() {
        return apple_check;
    }

    public void setApple_check(String apple_check) {
        this.apple_check = apple_check;
    }

    public String getIs_vertical() {
        return is_vertical;
    }

    public void setIs_vertical(String is_vertical) {
        this.is_vertical = is_vertical;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getShow_init() {
        return show_init;
    }

    public void setShow_init(String show_init) {
        this.show_init = show_init;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSwitch_pay() {
        return switch_pay;
    }

    public void setSwitch_pay(String switch_pay) {
        this.switch_pay = switch_pay;
    }

    public String getPay_rule() {
        return pay_rule;
    }

    public void setPay_rule(String pay_rule) {
        this.pay_rule = pay_rule;
    }

    public String getH5_apple() {
        return h5_apple;
    }

    public void setH5_apple(String h5_apple) {
        this.h5_apple = h5_apple;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A field that was never set prints as the word null inside the quotes, e.g. apple_id='null'.
     * The output therefore cannot tell an unset field from one set to the literal text "null".
     */
    @Override
    public String toString() {
        return "InitData{" +
                "apple_id='" + apple_id + '\'' +
                ", pay_notify_url='" + pay_notify_url + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", quick_login='" + quick_login + '\'' +
                ", bind_phone='" + bind_phone + '\'' +
                ", bind_idcard='" + bind_idcard + '\'' +
                ", apple_check='" + apple_check + '\'' +
                ", is_vertical='" + is_vertical + '\'' +
                ", layout='" + layout + '\'' +
                ", show_init='" + show_init + '\'' +
                ", lang='" + lang + '\'' +
                ", switch_pay='" + switch_pay + '\'' +
                ", pay_rule='" + pay_rule + '\'' +
                ", h5_apple='" + h5_apple + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
