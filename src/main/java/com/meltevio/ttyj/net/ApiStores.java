/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with each relative path resolved
 * against the base URL the Retrofit instance is built with. Most methods are form-encoded POSTs:
 * each @Field name becomes the form key and its argument is sent as text. Returns come in two
 * styles. Some are RxJava Observables of typed entities, which an Observer such as ApiCallback can
 * consume when the type is a BaseEntity. The rest are Retrofit Calls, mostly of raw ResponseBody,
 * which the caller must read, parse and close itself.
 */
package com.meltevio.ttyj.net;

import com.meltevio.ttyj.model.AddressShengBean;
import com.meltevio.ttyj.model.BannerEntity;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.LastVerEntity;
import com.meltevio.ttyj.model.LoginEntity;
import com.meltevio.ttyj.model.UploadEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.model.WebFuEntity;
import com.meltevio.ttyj.model.WxLoginEntity;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.model.home.HomeGoodInfoBean;
import com.meltevio.ttyj.model.home.HomeTypesBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiStores {






    /**
     * No request is sent until the Observable is subscribed, and each new subscription sends its
     * own request. The token goes as a form field, not a header.
     */
    @FormUrlEncoded
    @POST("theme")
    Observable<HomeTypesBean> getHomeTypes(@Field("token") String token);

    /**
     * No request is sent until execute or enqueue, and a Call runs only once, so clone it to
     * retry. pageNo and pageSize are sent as given, with no range check here.
     */
    @FormUrlEncoded
    @POST("tv")
    Call<ResponseBody> getHomeJuList(@Field("themeId") int themeId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /**
     * The int goes out under the key "ww", because only the annotation name is sent, never the
     * parameter name inte.
     */
    @FormUrlEncoded
    @POST("tvRecommend")
    Call<ResponseBody> getTuiJianList(@Field("ww") int inte);
    @FormUrlEncoded
    @POST("like")
    Call<ResponseBody> getLikeList(@Field("ww") int inte);
    /**
     * likeAdd and likeDel send only tvId, with no token field.
     */
    @FormUrlEncoded
    @POST("likeAdd")
    Call<ResponseBody> setZhuiJuAdd(@Field("tvId") int tvId);
    @FormUrlEncoded
    @POST("likeDel")
    Call<ResponseBody> setZhuiJuDel(@Field("tvId") int tvId);
    /**
     * series is a String here, while setKanJu sends series as an int. Both end up as text in the
     * form body, so 3 and "3" produce the same request.
     */
    @FormUrlEncoded
    @POST("unlock")
    Call<ResponseBody> tounlock(@Field("tvId") int tvId, @Field("series") String series);
    @FormUrlEncoded
    @POST("recordAdd")
    Call<ResponseBody> setKanJu(@Field("tvId") int tvId, @Field("series") int series);
    /**
     * The Java parameter tvId is sent under the form key "id".
     */
    @FormUrlEncoded
    @POST("tvDetailAll")
    Call<ResponseBody> getJuInfo(@Field("id") int tvId);


    @FormUrlEncoded
    @POST("v1/code")
    Observable<BaseEntity> getInvlitdCode(@Field("mb") String mb);

    @FormUrlEncoded
    @POST("v1/appBanner")
    Observable<BannerEntity> getBannerList(@Field("token") String token);

    @FormUrlEncoded
    @POST("app")
    Observable<VersionUpdateEntity> getAppVersion(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginEntity> userLogin(@Field("mb") String mb,
                                      @Field("password") String password);

    /**
     * Same loginApp endpoint as queryUserInfo2. Because the result is a UserEntity, both
     * ApiCallback and ApiCallback2 replace the app-wide user with it.
     */
    @FormUrlEncoded
    @POST("loginApp")
    Observable<UserEntity> queryUserInfo(@Field("deviceId") String deviceId);
    /**
     * The Call form of queryUserInfo, matching ApiCallback2's Callback<M> signature.
     */
    @FormUrlEncoded
    @POST("loginApp")
    Call<UserEntity> queryUserInfo2(@Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("personal/cancellation")
    Observable<BaseEntity> zhuxiaoGo(@Field("token") String token, @Field("mb") String mb, @Field("code") String code);

    @FormUrlEncoded
    @POST("v1/login")
    Observable<LoginEntity> userLoginByCode(@Field("mb") String mb,
                                            @Field("code") String code);
    /**
     * The only login here that also sends a uuid. uinfo is passed as one string, so its inner
     * format is up to the caller.
     */
    @FormUrlEncoded
    @POST("login/qqlogin")
    Observable<WxLoginEntity> userLoginByQQ(@Field("openid") String openid,
                                            @Field("uinfo") String uinfo,
                                            @Field("uuid") String uuid);
    @FormUrlEncoded
    @POST("user/wechatLogin")
    Observable<WxLoginEntity> userLoginByWx(@Field("openid") String openid);

    /**
     * Eight form fields. sex is the only int and is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("user/weChatBind")
    Observable<LoginEntity> bindPhone(@Field("mb") String mb,
                                      @Field("code") String code,
                                      @Field("openid") String openid,
                                      @Field("head_img") String head_img,
                                      @Field("nickname") String nickname,
                                      @Field("sex") int sex,
                                      @Field("password") String password,
                                      @Field("password_confirmation") String password_confirmation
                                      );

    @FormUrlEncoded
    @POST("v1/appQuanyiClassify")
    Call<ResponseBody> getVipTags(@Field("token") String token);

    @FormUrlEncoded
    @POST("v1/appClassifyChd")
    Call<ResponseBody> getVipItems(@Field("token") String token,@Field("classId") int classId);

    @FormUrlEncoded
    @POST("v1/appClassify3")
    Call<ResponseBody> getChongZhiTaoCan(@Field("token") String token, @Field("listId") int listId);

    @FormUrlEncoded
    @POST("v1/appNav")
    Call<ResponseBody> getHomeTabs(@Field("token") String token);

    @GET("application/getlastver")
    Observable<LastVerEntity> getLastVer(@Query("appid") String appid, @Query("plt") String plt, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/shop/getUrl.htm")
    Observable<HomeGoodInfoBean> getHomeInfo(@Field("token") String token, @Field("productId") String productId);

    @FormUrlEncoded
    @POST("v1/orderList")
    Call<ResponseBody> getOrderList(@Field("token") String token,@Field("mb") String mb);

    @FormUrlEncoded
    @POST("v1/appOrder")
    Call<ResponseBody> toAddOrder(@Field("token") String token, @Field("id") int id,@Field("mb") String mb);

    @FormUrlEncoded
    @POST("user/logout")
    Call<ResponseBody> loginOut(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/user/update_city_id")
    Observable<BaseEntity> setCityCode(@Field("token") String token, @Field("city_id") String city_id,@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("user/user/edition")
    Observable<VersionUpdateEntity> versionUpdate(@Field("token") String token, @Field("uuid") String uuid);

    @GET
    Observable<AddressShengBean> getAddressSheng(@Url String url);

    /**
     * Multipart rather than form-encoded. The caller builds the MultipartBody.Part, including its
     * part name and file name.
     */
    @Multipart
    @POST("file/file/upload")
    Observable<UploadEntity> upload(@Part MultipartBody.Part file);

    /**
     * The Java parameter name maps to the key "nickname". son_sex is the only int among the seven
     * fields.
     */
    @FormUrlEncoded
    @POST("user/updateDetail")
    Observable<BaseEntity> updateUser(@Field("token") String token, @Field("head_img") String head_img,
                                          @Field("nickname") String name,@Field("son_sex") int son_sex,
                                          @Field("province_id") String province_id,@Field("city_id") String city_id,@Field("district_id") String district_id);

    /**
     * Every field is a String, timestamp included, so the caller formats it.
     */
    @FormUrlEncoded
    @POST("user/user/update_mobile")
    Observable<BaseEntity> updatePhone(@Field("token") String token, @Field("ori_mobile") String ori_mobile, @Field("password") String password,
                                       @Field("mobile") String mobile,@Field("code") String code,
                                       @Field("timestamp") String timestamp,@Field("c") String c,@Field("uuid") String uuid);


    @FormUrlEncoded
    @POST("user/addOrder")
    Call<ResponseBody> toXiaDan(@Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST("api/wx-pay-config/wxAppPay")
    Observable<ZhiFuEntity> toZhiFu(@Field("token") String token, @Field("orderNo") String orderNo, @Field("payType") int payType);

    @FormUrlEncoded
    @POST("user/orderDetail")
    Call<ResponseBody> getOrderInfo(@Field("token") String token,@Field("id") int id);

    /**
     * The doubles are sent as their string form. For example, 30.5 becomes "30.5".
     */
    @FormUrlEncoded
    @POST("My/update_location")
    Call<ResponseBody> updateDingWei(@Field("token") String token,@Field("longitude") double longitude,@Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("protocol")
    Observable<WebFuEntity> showFuWeb(@Field("token") String token, @Field("type") int type);
    @FormUrlEncoded
    @POST("v1/feedback")
    Call<ResponseBody> submitYiJian(@Field("token") String token, @Field("mb") String mb,@Field("content") String content);

    /**
     * Uses "page" where getHomeJuList uses "pageNo", so the paging keys differ between endpoints.
     */
    @FormUrlEncoded
    @POST("user/myOrder")
    Call<ResponseBody> orderJiLu(@Field("token") String token,@Field("status") int status,@Field("page") int page,@Field("pageSize") int pageSize);





}
