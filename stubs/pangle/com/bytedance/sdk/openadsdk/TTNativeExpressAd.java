// Stand-in for the Pangle ad SDK, which is not served: only what AdManager calls, showing placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * render() makes a solid block with the word "AD" at the accepted size.
 */
public class TTNativeExpressAd {
    private final Context mContext;
    private final float mWidth;
    private final float mHeight;
    private ExpressAdInteractionListener mListener;
    private View mView;

    TTNativeExpressAd(Context context, float width, float height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView view = new TextView(mContext);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(mWidth * density),
                mHeight > 0 ? Math.round(mHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        mView = view;
        if (mListener != null) {
            mListener.onRenderSuccess(view, mWidth, mHeight);
        }
    }

    public void destroy() {
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
