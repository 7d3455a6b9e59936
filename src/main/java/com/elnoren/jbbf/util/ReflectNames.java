package com.elnoren.jbbf.util;

/**
 * Where RewardNotifier sends its messages: UnityPlayer.UnitySendMessage(gameObject, method, message).
 */
public class ReflectNames {
    /**
     * Together with getMethodName, names the static method called by reflection; renaming either
     * breaks every message to the game.
     */
    public static String getClassName() {
        return "com.unity3d.player.UnityPlayer";
    }

    public static String getMethodName() {
        return "UnitySendMessage";
    }

    /** The game object that takes the message. */
    public static String getFirstArgument() {
        return "AdManager";
    }

    /** Its method that takes the message. */
    public static String getSecondArgument() {
        return "OnAdResult";
    }

    public static String getSuccessMessage() {
        return "message sent to the game";
    }
}
