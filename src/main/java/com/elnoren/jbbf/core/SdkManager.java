/*
 * Central singleton that fetches the remote ad config and parses its first entry. When that entry
 * is marked open, it starts tracking SDKs, loads ad placements and keeps the payment ids later
 * read by startPay. loadConfig stores the context in the static appContext that the overlays use,
 * then fetches. On success the work is split into four tasks posted to ThreadRunner, each reading
 * its own section of adConfig. The other methods are thin wrappers over TalkingData events, Bugly
 * crash reporting, banner removal and launching GPActivity.
 */
package com.elnoren.jbbf.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elnoren.jbbf.ads.AdConfig;
import com.elnoren.jbbf.ads.AdResult;
import com.elnoren.jbbf.business.AdBusiness;
import com.elnoren.jbbf.business.admob.BannerAdManager;
import com.elnoren.jbbf.pay.GPActivity;
import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.AdLog;
import com.elnoren.jbbf.util.ConfigClient;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kochava.base.Tracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SdkManager {
    private AdConfig adConfig;
    private String licenseKey;
    private String merchantId;
    private String productId;
    /**
     * Counts failed fetches from 1 and is never reset, so the retry limit spans every loadConfig
     * call on this instance.
     */
    private int failCount = 1;
    private final int maxRetries = 3;
    @SuppressLint("StaticFieldLeak")
    private static SdkManager instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }
    public SdkManager() {
    }

    /**
     * 初始化 Kochava SDK
     *
     * @param context   應用程式上下文參數
     * @param appGuid   Kochava 的應用程式 GUID
     */
    private void initKochava(Context context, String appGuid) {
        Tracker.configure(new Tracker.Configuration(context)
                .setAppGuid(appGuid)
                .setLogLevel(4));
    }
    private void initTalkingData(final Context context, String appId) {
        TalkingDataGA.setPushDisabled();
        TalkingDataGA.init(context, appId, "play.google.com");
        // The account is the TalkingData device id marked anonymous, so events are grouped per
        // device.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string when the package lookup fails, which initCrashReport then joins with the
        // package name.
        return "";
    }

    /**
     * 初始化 Facebook SDK
     *
     * @param context 上下文参数
     * @param id      Facebook 应用程序 ID
     */
    private void initFacebook(Context context, String id) {
        FacebookSdk.setApplicationId(id);
        FacebookSdk.sdkInitialize(context, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                AdLog.info("goFB");
            }
        });
    }
    /**
     * 解析得到的配置信息
     *
     * @param jsonStr 字符串参数
     */
    private void parseConfig(String jsonStr) {
        try {
            // Only the first entry of the result list is used. A null or empty list, or JSON
            // rejected with JsonSyntaxException, leaves adConfig as it was, which is null before
            // the first successful parse.
            AdResult adResult = new Gson().fromJson(jsonStr, AdResult.class);
            if (adResult != null && adResult.getResult() != null && adResult.getResult().size() != 0) {
                adConfig = adResult.getResult().get(0);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载接口：初始化调用，失败时最多重试
     *
     * @param context 上下文参数
     */
    public void loadConfig(final Context context) {
        if (context != null) {
            appContext = context;
        } else {
            return;
        }
        ConfigClient.getInstance().fetchConfig(context, 0, context.getPackageName(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                AdLog.info(e.getMessage());
                // failCount is read before it is raised. Failures seen at counts 1 and 2 start
                // another fetch and the one at 3 does not, so a config that never arrives is
                // fetched three times in all.
                if (failCount < maxRetries) {
                    loadConfig(context);
                }
                failCount++;
            }
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    parseConfig(response);
                    // A parse that yields nothing, or a config marked closed, ends here: no SDK is
                    // started and no ad is loaded.
                    if (adConfig == null){
                        return;
                    }
                    if (!adConfig.isOpen()){
                        return;
                    }
                    // The three payment ids are stored only together. If any one is missing, none
                    // is stored and startPay logs instead of launching.
                    if (adConfig.getLicenseKey() != null && adConfig.getMerchantId() != null && adConfig.getProductId() != null) {
                        licenseKey = adConfig.getLicenseKey();
                        merchantId = adConfig.getMerchantId();
                        productId = adConfig.getProductId();
                    }
                    // Each posted task checks only its own part of adConfig, so a missing section
                    // skips just those SDKs or ads while the others still load.
                    ThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adConfig.getKochava() != null) {
                                initKochava(context, adConfig.getKochava());
                            }
                            if (adConfig.getTalkingdata() != null) {
                                initTalkingData(context, adConfig.getTalkingdata());
                            }
                            if (adConfig.getFacebook() != null) {
                                initFacebook(context, adConfig.getFacebook());
                            }
                        }
                    });
                    ThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // The FB section must be present and open. Its five ids go to five
                            // separate AdBusiness loaders.
                            if (adConfig.getFB()!= null && adConfig.getFB().isOpen()) {
                                AdBusiness.loadFBIAd(context, adConfig.getFB().getAdId());
                                AdBusiness.loadFBNAd(context, adConfig.getFB().getAdNId());
                                AdBusiness.loadFBResurgenceVAd(context, adConfig.getFB().getAdVId());
                                AdBusiness.loadFBInvincibleVAd(context, adConfig.getFB().getAdVRaffleId());
                                AdBusiness.loadFBSkinVAd(context, adConfig.getFB().getAdVSkinId());
                            }
                        }
                    });
                    ThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adConfig.getAdmob() != null) {
                                // The Admob id initializes MobileAds even when the am section is
                                // closed. The banner load below additionally needs that section
                                // open.
                                MobileAds.initialize(context, adConfig.getAdmob());
                            }
                            if (adConfig.getAm() != null && adConfig.getAm().isOpen()){
                                AdBusiness.loadAMBAd(context, adConfig.getAm().getAdBId());
                            }
                        }
                    });
                    ThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // The VG section must be open, and its three ids are passed in one
                            // call.
                            if (adConfig.getVg() != null && adConfig.getVg().isOpen()) {
                                AdBusiness.loadVGAd(context, adConfig.getVg().getAppId(), adConfig.getVg().getAdIId(), adConfig.getVg().getAdId());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * TalkingData 事件打點
     *
     * @param event 事件參數
     */
    public void trackEvent(String event) {
        trackEvent(event, null);
    }

    /**
     * TalkingData 事件打點
     *
     * @param event    事件參數
     * @param errorMsg 事件內容
     */
    public void trackEvent(String event, String errorMsg) {
        // A non-null errorMsg is sent as the single parameter "ErrorMsg"; null sends the bare
        // event name.
        if (errorMsg != null) {
            Map<String, String> map = new HashMap<>();
            map.put("ErrorMsg", errorMsg);
            TalkingDataGA.onEvent(event, map);
        } else {
            TalkingDataGA.onEvent(event);
        }
    }

    /**
     * 广告回收处理：onDestory销毁
     */
    public void releaseAds() {
        BannerAdManager.getInstance().removeBanner();
    }
    /**
     * 崩潰日誌上傳
     */
    public void initCrashReport(Context context) {
        AdLog.init();
        // Version name and package name are joined with no separator, e.g. "1.0" followed directly
        // by the package name.
        CrashReport.setAppVersion(context, getAppVersion(context) + context.getPackageName());
        CrashReport.setAppChannel(context, "google");
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 关卡打点
     *
     * @param levels 字符串参数
     */
    public void reportLevel(String levels) {
        Map<String, String> levelMap = new HashMap<>();
        levelMap.put("levels", levels);
        // Each call sends one GameLevels event carrying the given value under the key "levels".
        TalkingDataGA.onEvent("GameLevels", levelMap);
    }

    /**
     * 隐藏banner广告
     */
    public void hideBanner() {
        BannerAdManager.getInstance().removeBanner();
    }

    /**
     * 开始支付
     *
     * @param key 支付参数（未使用）
     */
    public void startPay(String key) {
        // Nothing happens before loadConfig has set appContext. The ids exist only if an open
        // config carried all three.
        if (appContext != null) {
            if (licenseKey != null && merchantId != null && productId != null) {
                Intent intent = new Intent(appContext, GPActivity.class);
                intent.putExtra("license_key", licenseKey);
                intent.putExtra("merchant_id", merchantId);
                intent.putExtra("product_id", productId);
                appContext.startActivity(intent);
            } else {
                AdLog.info("id == null");
            }
        }
    }
}
