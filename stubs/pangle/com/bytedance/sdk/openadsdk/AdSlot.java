// Stand-in for the Pangle ad SDK, which is not served: only what AdManager calls, showing placeholder ads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private int mAdCount = 1;
    private float mWidth;
    private float mHeight;

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public float getExpressViewAcceptedWidth() {
        return mWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return mHeight;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        /** The size in dp; a height of 0 lets the ad take its own. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mWidth = width;
            mSlot.mHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
