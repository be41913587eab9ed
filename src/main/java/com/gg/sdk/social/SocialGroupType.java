/*
 * Three constants carrying no data beyond their name and ordinal.
 */
package com.gg.sdk.social;

/**
 * 社交群组类型
 */
public enum SocialGroupType {
    QQ,
    FACEBOOK,
    DISCORD
}
