package com.meltevio.ttyj.utils;

import android.app.Activity;

import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付: hands the server's order to WeChat and posts the answer on "zhifuResult", 1 paid and
 * 2 not paid.
 */
public class WXPayHelper {

    /**
     * payStr is the server's JSON order: appid, partnerid, prepayid, package, noncestr, timestamp
     * and sign. Throws JSONException, before anything is sent, if one is missing.
     */
    public void pay(Activity activity, String payStr) throws JSONException {
        JSONObject json = new JSONObject(payStr);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");

        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.setEventHandler(resp -> RxFlowableBus.getInstance()
                .post("zhifuResult", resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 2));
        api.sendReq(req);
    }
}
