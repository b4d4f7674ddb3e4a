/*
 * Holds advertising settings as a tree of beans: a top-level appId and pluginJarChannel, per-SDK
 * appId strings under ThirdSdkConfigBean, and per-placement adSenseId strings under
 * AdSenseConfigBean. Field names, plus the single @SerializedName override, set the JSON keys Gson
 * reads and writes, so renaming a field changes the expected key. Every node implements
 * Serializable, so the whole tree can go through Java serialization; adding a field of a
 * non-Serializable type would make that fail with NotSerializableException once the field is
 * non-null.
 */
package com.meltevio.ttyj.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every getter in the tree returns null until a setter or parsing fills that field, so callers
 * reaching an adSenseId must null-check each level on the way down.
 */
public class AdSetBean implements Serializable {

    /**
     * Distinct from the appId values nested inside thirdSdkConfig; nothing here links or copies
     * one to the other.
     */
    private String appId;
    private String pluginJarChannel;
    /**
     * Left null when the JSON lacks the key, since Gson skips absent fields rather than building
     * empty objects.
     */
    private ThirdSdkConfigBean thirdSdkConfig;
    private AdSenseConfigBean adSenseConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPluginJarChannel() {
        return pluginJarChannel;
    }

    public void setPluginJarChannel(String pluginJarChannel) {
        this.pluginJarChannel = pluginJarChannel;
    }

    public ThirdSdkConfigBean getThirdSdkConfig() {
        return thirdSdkConfig;
    }

    public void setThirdSdkConfig(ThirdSdkConfigBean thirdSdkConfig) {
        this.thirdSdkConfig = thirdSdkConfig;
    }

    public AdSenseConfigBean getAdSenseConfig() {
        return adSenseConfig;
    }

    public void setAdSenseConfig(AdSenseConfigBean adSenseConfig) {
        this.adSenseConfig = adSenseConfig;
    }


    /**
     * Holds one child per key listed in the comment below, each wrapping a single appId string.
     */
    public static class ThirdSdkConfigBean implements Serializable {

        /**
         * csj : {"appId":""}
         * gdt : {"appId":""}
         * baidu : {"appId":""}
         * ks : {"appId":""}
         * qumeng : {"appId":""}
         */

        private CsjBean csj;
        private GdtBean gdt;
        private BaiduBean baidu;
        private KsBean ks;
        private QumengBean qumeng;

        public CsjBean getCsj() {
            return csj;
        }

        public void setCsj(CsjBean csj) {
            this.csj = csj;
        }

        public GdtBean getGdt() {
            return gdt;
        }

        public void setGdt(GdtBean gdt) {
            this.gdt = gdt;
        }

        public BaiduBean getBaidu() {
            return baidu;
        }

        public void setBaidu(BaiduBean baidu) {
            this.baidu = baidu;
        }

        public KsBean getKs() {
            return ks;
        }

        public void setKs(KsBean ks) {
            this.ks = ks;
        }

        public QumengBean getQumeng() {
            return qumeng;
        }

        public void setQumeng(QumengBean qumeng) {
            this.qumeng = qumeng;
        }


        /**
         * Declares no getter or setter; Gson still fills and writes appId by reflecting on the
         * private field directly.
         */
        public static class CsjBean implements Serializable {
            private String appId;
        }

        /**
         * Same shape as CsjBean: one private appId and no accessors.
         */
        public static class GdtBean implements Serializable {
            private String appId;
        }

        /**
         * This and the next two holders expose appId through a plain getter and setter.
         */
        public static class BaiduBean implements Serializable {
            private String appId;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }
        }

        public static class KsBean implements Serializable {
            private String appId;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }
        }

        public static class QumengBean implements Serializable {
            private String appId;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }
        }
    }

    /**
     * Groups one holder per ad placement, each carrying a single adSenseId string.
     */
    public static class AdSenseConfigBean implements Serializable {

        private SplashBean splash;
        private InterstitialBean interstitial;
        private RewardVideoBean rewardVideo;
        /**
         * native is a reserved Java keyword, so the field is named nativeX and this annotation
         * maps it to the JSON key native in both directions.
         */
        @SerializedName("native")
        private NativeBean nativeX;
        /**
         * Its JSON key is the field name outappAd exactly, with a lowercase a, because no
         * annotation overrides it.
         */
        private OutAppAdBean outappAd;

        public SplashBean getSplash() {
            return splash;
        }

        public OutAppAdBean getOutappAd() {
            return outappAd;
        }

        public void setOutappAd(OutAppAdBean outappAd) {
            this.outappAd = outappAd;
        }

        public void setSplash(SplashBean splash) {
            this.splash = splash;
        }

        public InterstitialBean getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(InterstitialBean interstitial) {
            this.interstitial = interstitial;
        }

        public RewardVideoBean getRewardVideo() {
            return rewardVideo;
        }

        public void setRewardVideo(RewardVideoBean rewardVideo) {
            this.rewardVideo = rewardVideo;
        }

        public NativeBean getNativeX() {
            return nativeX;
        }

        public void setNativeX(NativeBean nativeX) {
            this.nativeX = nativeX;
        }

        /**
         * This holder and the three after it share one shape, a single adSenseId, but stay
         * separate types.
         */
        public static class SplashBean implements Serializable {
            private String adSenseId;

            public String getAdSenseId() {
                return adSenseId;
            }

            public void setAdSenseId(String adSenseId) {
                this.adSenseId = adSenseId;
            }
        }

        public static class InterstitialBean implements Serializable {
            private String adSenseId;

            public String getAdSenseId() {
                return adSenseId;
            }

            public void setAdSenseId(String adSenseId) {
                this.adSenseId = adSenseId;
            }
        }

        public static class RewardVideoBean implements Serializable {
            private String adSenseId;

            public String getAdSenseId() {
                return adSenseId;
            }

            public void setAdSenseId(String adSenseId) {
                this.adSenseId = adSenseId;
            }
        }

        public static class NativeBean implements Serializable {
            private String adSenseId;

            public String getAdSenseId() {
                return adSenseId;
            }

            public void setAdSenseId(String adSenseId) {
                this.adSenseId = adSenseId;
            }
        }

    }
    /**
     * Declared directly in AdSetBean rather than inside AdSenseConfigBean, so other code names it
     * AdSetBean.OutAppAdBean; in this file it is used only as the type of outappAd.
     */
    public static class OutAppAdBean implements Serializable {
        private String adSenseId;

        public String getAdSenseId() {
            return adSenseId;
        }

        public void setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
        }
    }

}
