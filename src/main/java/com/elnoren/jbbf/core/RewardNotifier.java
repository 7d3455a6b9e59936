/*
 * Passes a reward or payment result back to the game by reflection. Both methods load a class
 * named by ReflectNames through the context's class loader, call its static method taking three
 * Strings, and log the outcome. Any Throwable is caught and only its message is logged, so the
 * caller sees no other sign of failure.
 */
package com.elnoren.jbbf.core;

import android.content.Context;

import com.elnoren.jbbf.business.AdBusiness;
import com.elnoren.jbbf.util.AdLog;
import com.elnoren.jbbf.util.ReflectNames;

public class RewardNotifier {

    public static void notifyRewardSuccess(Context context) {
        try {
            // The null receiver means the method is called as static. The third argument is
            // AdBusiness.mRewardString as it stands at call time.
            context.getClassLoader().loadClass(ReflectNames.getClassName()).getMethod(ReflectNames.getMethodName(), String.class, String.class, String.class).invoke(null, ReflectNames.getFirstArgument(), ReflectNames.getSecondArgument(), AdBusiness.mRewardString);
            AdLog.info(ReflectNames.getSuccessMessage());
        } catch (Throwable th) {
            AdLog.error(th.getMessage());
        }
    }
    public static void notifyPaySuccess(Context context) {
            try {
                // Same call as notifyRewardSuccess, with the fixed third argument "Pay_success".
                context.getClassLoader().loadClass(ReflectNames.getClassName()).getMethod(ReflectNames.getMethodName(), String.class, String.class, String.class).invoke(null, ReflectNames.getFirstArgument(), ReflectNames.getSecondArgument(), "Pay_success");
                AdLog.info(ReflectNames.getSuccessMessage());
            } catch (Throwable th) {
                AdLog.error(th.getMessage());
            }
    }
}
