/*
 * Static methods named after SDK actions such as login, payment, role events, ads and language
 * changes. Every body here is empty, so calling any of them does nothing.
 */
package game.nativeCore;

public class NativeAPIForUnity
{
    //登录接口
    public static void sdkLogin(String msg) {}
    //支付接口
    public static void sdkPay(String msg) {}
    //玩家升级接口
    public static void playerLevelUp() {}
    //游戏进入游戏接口
    public static void enterGame() {}
    //角色创建接口
    public static void createRole() {}
    //代币消耗接口
    public static void sdkConsume(String msg) {}
    //角色数据通知，sdk接收
    public static void updateGameData(String msg) {}

    /**
     * Unlike most entry points here, it takes no message string.
     */
    public static void sdkInit() {}

    //初始化广告
    public static void initAD(String msg) {}
    //显示广告
    public static void showAD(String msg) {}
    //隐藏广告
    public static void hideAD(String msg) {}

    public static void refreshSDKPayPlans(String msg) { }
    public static void changeSDKLanguage(String msg) { }
}
