/*
 * Integer type codes for SDK plugins, numbered 1 to 6. BzPay and BzPush take their PLUGIN_TYPE
 * from here.
 */
package com.fensatia.game.sdk;

public class BzConstants {
    public final static int PLUGIN_TYPE_USER = 1;// 用户管理
    public final static int PLUGIN_TYPE_PAY = 2;// 支付
    public final static int PLUGIN_TYPE_PUSH = 3;// 推送
    public final static int PLUGIN_TYPE_SHARE = 4;// 分享
    public final static int PLUGIN_TYPE_ANALYTICS = 5;// 数据统计
    public final static int PLUGIN_TYPE_DOWNLOAD = 6;// 下载
}
