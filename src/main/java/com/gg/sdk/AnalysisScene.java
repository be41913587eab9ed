/*
 * Lists the analytics event points, each with a numeric id from 1 to 29 in declaration order and a
 * lowercase key string.
 */
package com.gg.sdk;

/**
 * The key is the constant name in lowercase, as it stands, for example CREATE_ROLE gives
 * "create_role".
 */
public enum AnalysisScene{
    LOGIN(1, "login"),
    CREATE_ROLE(2, "create_role"),
    LEVEL_UP(3, "level_up"),
    FIRST_RECHARGE(4, "first_recharge"),
    RECHARGE(5, "recharge"),
    GET_AD_REWARWDS(6, "get_ad_rewarwds"),
    LAUNCHED_GAME(7, "launched_game"),
    LOGGED_IN(8, "logged_in"),
    INITED(9, "inited"),
    CHECKED_UPDATES(10, "checked_updates"),
    DOWNLOAD_UPDATES(11, "download_updates"),
    DOWNLOADED_UPDATES(12, "downloaded_updates"),
    UNZIPPED_FILES(13, "unzipped_files"),
    ENTER_GAME(14, "enter_game"),
    ENTERED_GAME(15, "entered_game"),
    PAY_AUTHENTICATED(16, "pay_authenticated"),
    REQUESTED_PRODUCTS(17, "requested_products"),
    CREATED_ORDER(18, "created_order"),
    PAID(19, "paid"),
    DELIVERED(20, "delivered"),
    SCENE_START(21, "scene_start"),
    SCENE_END(22, "scene_end"),
    SEND_NETWORK_LATENCY(23, "send_network_latency"),
    REGISTERED(24, "registered"),
    ENTER_LOGIN(25, "enter_login"),
    GUEST_UPGRADE(26,"guest_upgrade"),
    EFFECT(27,"effect"),
    CHANGE_ROLE_NAME(28,"change_role_name"),
    SELECT_ZONE(29,"select_zone"),
    /**
     * The lone semicolon ends the constant list after the trailing comma, so new scenes can be
     * appended above it with the next id.
     */
    ;

    private final int id;
    private final String key;

    /**
     * Both values are final, so a scene's id and key never change at runtime.
     */
    AnalysisScene(int id, String key){
        this.id = id;
        this.key = key;
    }

    public int getId(){
        return id;
    }

    public String getKey(){
        return key;
    }
}
