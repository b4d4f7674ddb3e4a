/*
 * Sends the profile screen's requests through the ApiStores service and hands each answer to the
 * matching success or failure method of UserView. Every request goes through addSubscription, so
 * it runs on the io scheduler, answers on the main thread and is cancelled by detachView.
 * queryuserInfo and updateUser read the token from SpStorage at call time, so a token saved after
 * the presenter was built is still sent. The three address queries use one endpoint and differ
 * only in pid and in which view method receives the answer.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.AddressShengBean;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UploadEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.UserView;
import com.meltevio.ttyj.utils.SpStorage;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile requests: address lists (province, city, district), user info, head image upload and
 * profile update.
 */
public class UserPresenter extends BasePresenter<UserView, ApiStores> {
    /**
     * attachView stores the view and builds the Retrofit service here, so any request method can
     * be called right after construction.
     */
    public UserPresenter(UserView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 省
     */
    public void querysheng() {
        // Provinces are the children of pid 0.
        addSubscription(apiStores.getAddressSheng("address?pid=0"), new ApiCallback<AddressShengBean>() {
            @Override
            public void onSuccess(AddressShengBean model) {
                mvpView.getShengSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getShengFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 市
     */
    public void queryshi(String parentId) {
        // Uses the same endpoint as querysheng with the caller's pid; for example, queryshi("12")
        // requests "address?pid=12". The id is concatenated without encoding, and a null parentId
        // becomes the text "null".
        addSubscription(apiStores.getAddressSheng("address?pid=" + parentId), new ApiCallback<AddressShengBean>() {
            @Override
            public void onSuccess(AddressShengBean model) {
                mvpView.getShiSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getShiFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 区
     */
    public void queryqu(String parentId) {
        // Sends the same request as queryshi; only the view callback differs, so the caller picks
        // the address level by which method it calls.
        addSubscription(apiStores.getAddressSheng("address?pid=" + parentId), new ApiCallback<AddressShengBean>() {
            @Override
            public void onSuccess(AddressShengBean model) {
                mvpView.getQuSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getQuFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 个人信息
     */
    public void queryuserInfo() {
        // The token is read on each call rather than cached, so the latest stored value is sent.
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        addSubscription(apiStores.queryUserInfo(user_token), new ApiCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity model) {
                mvpView.queryUserInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.queryUserInfoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 上传图片
     */
    public void upload(String path) {
        // The file at path is sent as the multipart part "file".
        File file = new File(path);
        // okhttp reads the file only when the body is written, so a missing path fails during the
        // request rather than here.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The part is named "file" and uses the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        addSubscription(apiStores.upload(part), new ApiCallback<UploadEntity>() {
            @Override
            public void onSuccess(UploadEntity model) {
                mvpView.uploadSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.uploadFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 修改个人信息
     */
    public void updateUser(String head_img, String nickname, int son_sex, String province_id, String city_id, String district_id) {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // All six values are forwarded unchanged; the answer is a plain BaseEntity envelope with
        // only code and message.
        addSubscription(apiStores.updateUser(user_token, head_img, nickname, son_sex, province_id, city_id, district_id), new ApiCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.updateUserSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.updateUserFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
