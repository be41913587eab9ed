package com.rennovel.framework;

/** A local notification the game asks for; the platform plugin of this project reads nothing from it. */
public class RennoVelLocalNotificationInfo {
}
