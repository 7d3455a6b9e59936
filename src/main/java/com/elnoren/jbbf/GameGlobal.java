/*
 * Static entry points the game calls, each one handing off to a singleton. SdkManager handles
 * config, SDK start-up, tracking, banner removal and payment. LogoOverlay, InvincibleOverlay,
 * NativeAdOverlay and UpdateNoticeOverlay handle the floating windows. None of these methods keeps
 * state of its own. game() must run first, because it stores the context in SdkManager.appContext,
 * which the overlays, showNoPay and the pay flow all read.
 */
package com.elnoren.jbbf;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.elnoren.jbbf.business.ads.NativeAdOverlay;
import com.elnoren.jbbf.core.InvincibleOverlay;
import com.elnoren.jbbf.core.LogoOverlay;
import com.elnoren.jbbf.core.SdkManager;
import com.elnoren.jbbf.core.UpdateNoticeOverlay;

public class GameGlobal {
    /**
     * 加载广告配置并初始化各 SDK
     */
    public static void game(final Context activity) {
        // Besides fetching the remote config, this sets SdkManager.appContext. A null context
        // returns before anything is stored or fetched.
        SdkManager.getInstance().loadConfig(activity);
    }
    /**崩溃日志上传*/
    public static void initLog(Context context,Application application){
        SdkManager.getInstance().initCrashReport(context);
    }
    /**
     * LOGO
     * */
    public static void showLogo(){
      // The logo appears about 1.5 seconds later, and only if setShow() has not been called by
      // then.
      LogoOverlay.getInstance().scheduleShow();
    }
    public static  void removeLogo(){
       LogoOverlay.getInstance().removeView();
    }
    /**
     * 不再显示LOGO
     * */
    public static void setShow(){
        LogoOverlay.getInstance().suppress();
    }

    /**
     * 无敌
     * */
    public static void showInvincible() {
        InvincibleOverlay.getInstance().show();
    }
    public static void removeInvincible(){
        InvincibleOverlay.getInstance().hide();
    }

    /** 关卡打点**/
    public static void setLevel(String level){
        SdkManager.getInstance().reportLevel(level);
    }

    /**隐藏广告*/
    public static void onDestroy() {
        // Ends in the same BannerAdManager.removeBanner call as onHideBanner.
        SdkManager.getInstance().releaseAds();
    }
    /**
     * 关闭banner
     * */
    public static void onHideBanner() {
        SdkManager.getInstance().hideBanner();
    }
    /**
     * 隐藏原生广告
     */
    public static void hideNativeAd() {
        // This removes the native ad's window and then loads a new ad for the next show.
        NativeAdOverlay.getInstance().reloadAd();
    }
    /**
     * 调用支付
     */
    public static void goPay(String id) {
        SdkManager.getInstance().startPay(id);
    }
    /**
     * 支付暂不可用提示
     */
    public static void showNoPay(){
        // Relies on game() having stored appContext first.
        Toast.makeText(SdkManager.appContext, "Coming soon", Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示更新说明
     */
    public static void setUpdateView(String version) {
        UpdateNoticeOverlay.getInstance().showIfFirstRun();
    }
}
