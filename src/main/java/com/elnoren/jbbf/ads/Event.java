/*
 * Collects the string constants used as tracked event names. There is one nested interface per ad
 * source (VG, FB, AM) plus BaseEvent for payment and other non-ad events. Interface fields are
 * implicitly public static final, so each is a compile-time constant referenced as, for example,
 * Event.FBEvent.IAD_LOAD. Each value joins a source prefix, an ad-kind letter and an action, e.g.
 * "FB" + "I" + "AdLoad".
 */
package com.elnoren.jbbf.ads;

public class Event {

    /*
    * VG ad event
    * */
    public interface VGEvent{
        /**
         * VG has only init, video and interstitial events, with no request events. IAD_LOAD here
         * is "VGIAdLoad", while FBEvent.IAD_LOAD is "FBIAdLoad": same constant name, different
         * value.
         */
        String AD_INIT = "VGAdInit";
        String VAD_CLICK = "VGVAdClick";
        String VAD_SKIP = "VGVAdSkip";
        String VAD_LOAD = "VGVAdLoad";
        String VAD_SHOW = "VGVAdShow";
        String VAD_FAIL = "VGVAdFail";

        String IAD_LOAD = "VGIAdLoad";
        String IAD_FAIL = "VGIAdFail";
        String IAD_SHOW = "VGIAdShow";
        String IAD_CLICK = "VGIAdClick";
        String IAD_SKIP = "VGIAdSkip";
    }

    /*
    * FaceBook ad event
    * */
    public interface FBEvent{
        /**
         * Four ad kinds share the same action set. The banner group has no SKIP constant, while
         * the others have one.
         */
        String IAD_REQUEST = "FBIAdRequest";
        String IAD_LOAD = "FBIAdLoad";
        String IAD_FAIL = "FBIAdFail";
        String IAD_SHOW = "FBIAdShow";
        String IAD_CLICK = "FBIAdClick";
        String IAD_SKIP = "FBIAdSkip";

        String VAD_REQUEST = "FBVAdRequest";
        String VAD_LOAD = "FBVAdLoad";
        String VAD_FAIL = "FBVAdFail";
        String VAD_SHOW = "FBVAdShow";
        String VAD_CLICK = "FBVAdClick";
        String VAD_SKIP = "FBVAdSkip";

        String BAD_REQUEST = "FBBAdRequest";
        String BAD_LOAD = "FBBAdLoad";
        String BAD_FAIL = "FBBAdFail";
        String BAD_SHOW = "FBBAdShow";
        String BAD_CLICK = "FBBAdClick";

        String NAD_REQUEST = "FBNAdRequest";
        String NAD_LOAD = "FBNAdLoad";
        String NAD_FAIL = "FBNAdFail";
        String NAD_SHOW = "FBNAdShow";
        String NAD_CLICK = "FBNAdClick";
        String NAD_SKIP = "FBNAdSkip";

    }

    /*
   * AM ad event
   * */
    public interface AMEvent{
        /**
         * AM defines banner events only, including a BAD_SKIP that FBEvent's banner group lacks.
         */
        String BAD_REQUEST = "AMBAdRequest";
        String BAD_LOAD = "AMBAdLoad";
        String BAD_FAIL = "AMBAdFail";
        String BAD_SHOW = "AMBAdShow";
        String BAD_CLICK = "AMBAdClick";
        String BAD_SKIP = "AMBAdSkip";

    }

    /**
     * These values carry no network prefix. THANKS is the only all-lowercase value, so any
     * case-sensitive matching must use "thanks" exactly.
     */
    public interface BaseEvent {
        String NO_ADS = "NoAd";
        String GP_PAY_SUCCESS = "GPPaySuccess";
        String GP_PAY_CANCEL = "GPPayCancel";
        String GP_PAY_ERROR = "GPPayError";
        String START_GP_PAY = "StartGPPay";
        String START_RAFFLE = "StartRaffle";
        String THANKS = "thanks";
    }
}
