/*
 * Settings for a web page: URL, scheme, jump target, icon resources, colors, visibility flags,
 * text zoom, an optional custom fragment and an action listener. Values are gathered in the nested
 * Builder, which starts from defaults, and build() copies them into a new config that has getters
 * only. IndraWebClientImpl.openWeb reads getSubFragment to pick which fragment to show and passes
 * the whole config to that fragment.
 */
package com.calteto.web;

import java.io.Serializable;

/**
 * T lets a caller supply a WebFragment subclass, but build() returns a raw IndraWebConfig, so T is
 * not kept on the result.
 */
public class IndraWebConfig<T extends WebFragment> implements Serializable {

    private String url;
    /**
     * Stored without a separator; getWebScheme adds it.
     */
    private String webScheme;
    private Class jumpClass;
    private String jumpUrl;

    /**
     * Icon resource IDs; the Builder defaults them to the library's mipmap resources.
     */
    private int goBackImgResId;
    private int refreshImgResId;
    private int closeImgResId;
    private int jumpImgResId;

    private int titleBarBackground;
    private int titleColor;

    private boolean goBackVisiable;
    private boolean refreshVisiable;
    private boolean closeVisiable;
    private boolean jumpVisiable;

    private boolean textZoom;

    /**
     * Null unless set on the builder, in which case openWeb creates a plain WebFragment instead.
     */
    private T subFragment;

    private IndraWebActionListener actionListener;

    /**
     * Private, so Builder.build is the only way to create a config; each field is copied once from
     * the builder.
     */
    private IndraWebConfig(Builder<T> builder){
        this.url = builder.mUrl;
        this.jumpClass = builder.mJumpClass;
        this.jumpUrl = builder.mJumpUrl;
        this.goBackImgResId = builder.mGoBackImgResId;
        this.refreshImgResId = builder.mRefreshImgResId;
        this.closeImgResId = builder.mCloseImgResId;
        this.jumpImgResId = builder.mJumpImgResId;
        this.titleBarBackground = builder.mTitleBarBackground;
        this.titleColor = builder.mTitleColor;
        this.goBackVisiable = builder.mGoBackVisiable;
        this.refreshVisiable = builder.mRefreshVisiable;
        this.closeVisiable = builder.mCloseVisiable;
        this.jumpVisiable = builder.mJumpVisiable;
        this.webScheme = builder.mWebScheme;
        this.subFragment = builder.mWebFragment;
        this.textZoom = builder.mTextZoom;
        this.actionListener = builder.mWebActionListener;
    }

    public String getUrl() {
        return url;
    }

    public String getWebScheme() {
        return webScheme+"://";
    }

    public Class getJumpClass() {
        return jumpClass;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getGoBackImgResId() {
        return goBackImgResId;
    }

    public int getRefreshImgResId() {
        return refreshImgResId;
    }

    public int getCloseImgResId() {
        return closeImgResId;
    }

    public int getJumpImgResId() {
        return jumpImgResId;
    }

    public int getTitleBarBackground() {
        return titleBarBackground;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public boolean isGoBackVisiable() {
        return goBackVisiable;
    }

    public boolean isRefreshVisiable() {
        return refreshVisiable;
    }

    public boolean isCloseVisiable() {
        return closeVisiable;
    }

    public boolean isJumpVisiable() {
        return jumpVisiable;
    }

    public boolean isTextZoom() {
        return textZoom;
    }

    public T getSubFragment() {
        return subFragment;
    }

    public IndraWebActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Holds in-progress values that start at the defaults below; each setter overwrites one value
     * and returns this for chaining.
     */
    public final static class Builder<T extends WebFragment> {

        /**
         * The constructor replaces mUrl with whatever URL it is given, null included.
         */
        private String mUrl = "";
        private Class mJumpClass;
        private String mWebScheme = "";
        private String mJumpUrl = "";

        private int mGoBackImgResId = R.mipmap.back;
        private int mRefreshImgResId = R.mipmap.web_refresh;
        private int mCloseImgResId = R.mipmap.close_web;
        private int mJumpImgResId = R.mipmap.feedback;

        /**
         * Defaults are color resource IDs rather than ARGB values; nothing here converts between
         * the two.
         */
        private int mTitleBarBackground = R.color.color_white;
        private int mTitleColor = R.color.color_black;

        /**
         * Every title-bar control is visible unless a setter turns it off.
         */
        private boolean mGoBackVisiable = true;
        private boolean mRefreshVisiable = true;
        private boolean mCloseVisiable = true;
        private boolean mJumpVisiable = true;

        private boolean mTextZoom = true;

        /**
         * Left null by default, which makes openWeb create its own WebFragment.
         */
        private T mWebFragment;

        private IndraWebActionListener mWebActionListener;

        public Builder(String url){
            this.mUrl = url;
        }

        /**
         * Setters return the raw Builder, so after the first chained call T is no longer checked
         * and setSubFragment accepts any WebFragment with an unchecked warning.
         */
        public Builder setWebScheme(String scheme){
            this.mWebScheme = scheme;
            return this;
        }

        public Builder setJumpClass(Class jumpClass){
            this.mJumpClass = jumpClass;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl){
            this.mJumpUrl = jumpUrl;
            return this;
        }

        public Builder setGoBackImgResId(int imgResId){
            this.mGoBackImgResId = imgResId;
            return this;
        }

        public Builder setRefreshImgResId(int imgResId){
            this.mRefreshImgResId = imgResId;
            return this;
        }


        public Builder setCloseImgResId(int imgResId){
            this.mCloseImgResId = imgResId;
            return this;
        }

        public Builder setJumpImgResId(int imgResId){
            this.mJumpImgResId = imgResId;
            return this;
        }

        public Builder setTitleBarBackground(int color){
            this.mTitleBarBackground = color;
            return this;
        }

        public Builder setTitleColor(int color){
            this.mTitleColor = color;
            return this;
        }

        public Builder setGoBackVisiable(boolean goBackVisiable){
            this.mGoBackVisiable = goBackVisiable;
            return this;
        }

        public Builder setRefreshVisiable(boolean refreshVisiable){
            this.mRefreshVisiable = refreshVisiable;
            return this;
        }

        public Builder setCloseVisiable(boolean closeVisiable){
            this.mCloseVisiable = closeVisiable;
            return this;
        }

        public Builder setJumpVisiable(boolean jumpVisiable){
            this.mJumpVisiable = jumpVisiable;
            return this;
        }

        public Builder setSubFragment(T webFragment){
            this.mWebFragment = webFragment;
            return this;
        }

        public Builder setTextZoom(boolean textZoom){
            this.mTextZoom = textZoom;
            return this;
        }

        public Builder setWebActionListener(IndraWebActionListener webActionListener){
            this.mWebActionListener = webActionListener;
            return this;
        }

        /**
         * Each call creates a new config from the current values, so one builder can produce
         * several configs that share the same fragment and listener references.
         */
        public IndraWebConfig build(){
            return new IndraWebConfig<>(this);
        }
    }

}
