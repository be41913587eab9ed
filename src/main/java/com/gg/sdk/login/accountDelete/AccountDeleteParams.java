package com.gg.sdk.login.accountDelete;

/**
 * 账号注销参数，由游戏以 JSON 传入，原样交给注销SDK
 */
public class AccountDeleteParams {
}
