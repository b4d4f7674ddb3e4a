/*
 * Adapts a Retrofit Callback into onSuccess, onFailure and onFinish hooks. onResponse reports a
 * missing body as a failure. It treats code 666 as a forced logout: the token is cleared, the user
 * is reset and LoginActivity starts. Otherwise it hands the model to onSuccess after caching any
 * UserEntity. The transport-failure path builds its message the same way ApiCallback.onError does,
 * and only that path calls onFinish.
 */
package com.meltevio.ttyj.net;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.ui.activity.login.LoginActivity;
import com.meltevio.ttyj.utils.SpStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ApiCallback2<M extends BaseEntity> implements Callback<M> {

    String codeStr = "0";

    @Override
    public void onResponse(Call<M> call, Response<M> response) {
        // Retrofit's body() is null for non-2xx responses as well as for an empty body. So HTTP
        // error statuses end here with the fixed message, not in the Throwable overload.
        M model = response.body();


        if (model ==null) {
            onFailure("服务器更新中");
            return;
        }

        Log.e("eeeeeeeeeeeeeee2",""+model.getCode());
        // The 666 path returns before onSuccess, onFailure or onFinish, so the caller gets no
        // callback at all.
        if (model.getCode() == 666) {
            SpStorage.setStringValue(MyApplication.getContext(), "user", "token", "");
            Toast.makeText(MyApplication.mContext, "请重新登录", Toast.LENGTH_SHORT).show();
            MyApplication.user = new UserEntity();
            Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getContext().startActivity(intent);
            return;
        }

        if (model == null) {
            onFailure("空对象");
        } else{
            if (model instanceof UserEntity) {
                MyApplication.user = (UserEntity) model;
                // Unlike ApiCallback, saving also requires a non-null result. For example, code
                // 200 with a null result updates the in-memory user but not storage.
                if(MyApplication.user.getCode() == 200 && MyApplication.user.getResult()!=null ){
                    SpStorage.setUserInfo((UserEntity) model);
                }

            }
            onSuccess(model);
        }
    }

    @Override
    public void onFailure(Call<M> call, Throwable e) {
        e.printStackTrace();
        String errorMsg;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Set only when the failure is an HttpException, so it keeps "0" or its previous value
            // otherwise.
            codeStr = httpException.code() + "";
            errorMsg = httpException.getMessage();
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
        // A lost connection wins over any HTTP-based message chosen above.
        if (!MyApplication.isNetworkAvailable(MyApplication.getContext())) {
            errorMsg = "请检查网络";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            Log.e("dddddddddddddddd",""+errorMsg);
            onFailure(errorMsg);
        }
        // Runs after every transport failure, even when no message reached onFailure.
        onFinish();
    }


    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();
}
