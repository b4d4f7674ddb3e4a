// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The link to WeChat. There is no WeChat here: every request is answered on the main thread, after
 * sendReq returns, with ERR_USER_CANCEL (not paid), or ERR_OK when paid is true.
 */
public class IWXAPI {
    /** Only a test sets this, to have requests answered as paid. */
    public static boolean paid = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXAPIEventHandler eventHandler;

    IWXAPI() {
    }

    /**
     * Where answers to later requests are delivered.
     */
    public void setEventHandler(IWXAPIEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public boolean sendReq(BaseReq req) {
        IWXAPIEventHandler target = eventHandler;
        BaseResp resp = new BaseResp();
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        handler.post(() -> {
            if (target != null) {
                target.onResp(resp);
            }
        });
        return true;
    }
}
