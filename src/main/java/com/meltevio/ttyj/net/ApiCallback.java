/*
 * Adapts an RxJava Observer into three hooks: onSuccess, onFailure and onFinish. onNext hands each
 * model to onSuccess. If the model is a UserEntity, onNext first makes it the app-wide user and
 * saves it when its code is 200. onError builds a user-facing message, passes it to onFailure and
 * then calls onFinish, while onComplete only calls onFinish. The static setCode resets the login
 * state on code 403.
 */
package com.meltevio.ttyj.net;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.utils.SpStorage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class ApiCallback<M extends BaseEntity>  implements Observer<M> {

    /**
     * The last HTTP status as text. It is set only in onError and stays "0" until then.
     */
    String codeStr = "0";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String errorMsg;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            codeStr = httpException.code() + "";

            errorMsg = httpException.getMessage();
            // Codes 404, 500, 502 and 504 each replace the exception text with one fixed
            // server-error message. Any other HTTP code keeps getMessage().
            if (httpException.code() == 502 || httpException.code() == 404) {
                errorMsg = "服务器异常，请稍后再试";
            }
            if(httpException.code() == 500 ) {
                errorMsg = "服务器异常，请稍后再试";
            }
            if(httpException.code() == 504 ){
                errorMsg = "服务器异常，请稍后再试";
            }

        } else {
            errorMsg = e.getMessage();
        }
        // Checked last, so a lost connection overrides any message chosen above.
        if (!MyApplication.isNetworkAvailable(MyApplication.getContext())) {
            errorMsg = "请检查网络";
        }
        // A null or empty message skips onFailure, but onFinish still runs.
        if (!TextUtils.isEmpty(errorMsg)) {
            Log.e("dddddddddddddddd",""+errorMsg);
            onFailure(errorMsg);
        }
        onFinish();
    }


    @Override
    public void onNext(M model) {
        Log.e("eeeeeeeeeeeeeee",""+model.getCode());


        if (model == null) {
            onFailure("空对象");
        } else{
            if (model instanceof UserEntity) {
                MyApplication.user = (UserEntity) model;
                // The in-memory user is replaced whatever the code, but it is saved to storage
                // only for 200.
                if(MyApplication.user.getCode() == 200 ){
                    SpStorage.setUserInfo((UserEntity) model);
                }

            }
            onSuccess(model);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * Only 403 has an effect. It blanks the saved token, shows a toast, replaces the user with an
     * empty UserEntity and posts "meRefresh" with 1 so listeners can refresh.
     */
    public static void setCode(int code){
        if(code==403){
            SpStorage.setStringValue(MyApplication.getContext(), "user", "token","");
            Toast.makeText(MyApplication.mContext,"该账号已在其他地方登录~",Toast.LENGTH_SHORT).show();
            MyApplication.user = new UserEntity();
            RxFlowableBus.getInstance().post("meRefresh", 1);
        }

    }

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();
}
