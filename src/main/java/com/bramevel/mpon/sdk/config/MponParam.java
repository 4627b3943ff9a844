/*
 * Launch settings passed to MponSdk.init: an environment plus a game id, version and name, set
 * directly or through the chained Builder. The class and its Builder both default to the
 * production environment and empty strings, so a field reads as null only if it is set to null.
 */
package com.bramevel.mpon.sdk.config;

import app.launcher.GameFeature;

/**
 * sdk参数配置
 */
public class MponParam implements GameFeature {

    /**
     * 运行环境：ENV_PRODUCT 正式版，ENV_TEST 测试版
     */

    public int env = ENV_PRODUCT;

    /**
     * MponSdk.init compares getEnv with ENV_PRODUCT. Any other value, ENV_TEST included, takes the
     * non-production branch.
     */
    public static final int ENV_TEST = 0;
    public static final int ENV_PRODUCT = 1;
    public String launchGameId = "";
    public String launchGameVersion = "";
    public String launchGameName = "";

    public MponParam() {
    }

    /**
     * Every Builder field is copied, so a param built with only setEnv keeps the three string
     * defaults.
     */
    public MponParam(Builder builder) {
        this.env = builder.env;
        this.launchGameId = builder.launchGameId;
        this.launchGameVersion = builder.launchGameVersion;
        this.launchGameName = builder.launchGameName;

    }


    public int getEnv() {
        return env;
    }

    public String getLaunchGameId() {
        return launchGameId;
    }

    public String getLaunchGameVersion() {
        return launchGameVersion;
    }

    public String getLaunchGameName() {
        return launchGameName;
    }


    public static Builder create() {
        return new Builder();
    }

    public static class Builder implements GameFeature {

        public int env = ENV_PRODUCT;
        public String launchGameId = "";
        public String launchGameVersion = "";
        public String launchGameName = "";


        public Builder() {
        }


        public Builder setEnv(int env) {
            this.env = env;
            return this;
        }

        public Builder setLaunchGameId(String launchGameId) {
            this.launchGameId = launchGameId;
            return this;
        }

        public Builder setLaunchGameVersion(String launchGameVersion) {
            this.launchGameVersion = launchGameVersion;
            return this;
        }

        public Builder setLaunchGameName(String name) {
            this.launchGameName = name;
            return this;
        }


        /**
         * Each call returns a new MponParam. Setter calls made on the Builder afterwards do not
         * change params that were already built.
         */
        public MponParam builder() {
            return new MponParam(this);
        }

    }

}
