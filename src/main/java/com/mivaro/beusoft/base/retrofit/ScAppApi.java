/*
 * Declares the app's Retrofit HTTP API. Each method maps one server endpoint, relative to the
 * Retrofit base URL, to a typed response. The endpoints cover accounts and login, study card
 * numbers, heads and tails with likes, edits, donations and read grants, coin refills, and
 * follows. GET methods send their arguments as URL query parameters, and every POST is
 * form-encoded with @Field body parameters. List endpoints page with offset and limit. Some flows
 * span two calls: refillLx returns a Transac whose id is later sent to checkRefillLx, and
 * registration and password reset take a phoneCode from the phone-code endpoints.
 */
package com.mivaro.beusoft.base.retrofit;

import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.FollowView;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.Trade;
import com.mivaro.beusoft.app.bean.Transac;
import com.mivaro.beusoft.app.bean.UserView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * Retrofit generates the implementation at runtime. Methods returning an io.reactivex Observable
 * need Retrofit's RxJava 2 call adapter on the Retrofit instance, or creating the service fails
 * for them. With that adapter, nothing is sent until something subscribes; each subscription sends
 * the request again and emits the parsed body. Several calls that spend money or grant access take
 * a payMethod string, for example "ALIPAY" as sent by the recharge screen.
 */
public interface ScAppApi {
    //用户相关
    //检查注册验证码
    @GET("user/checkRegisterCode")
    Observable<String> checkCodeAndLxId(@Query("phone") String phone, @Query("lxId") String lxId, @Query("code") String phoneCode);

    /**
     * This is the only endpoint here with no parameters, and the only one typed as Call rather
     * than Observable.
     */
    @GET("user/getBanner")
    Call<List<String>> getBanner();

    //获取注册用的手机验证码
    @FormUrlEncoded
    @POST("user/getPhoneCodeRegister")
    Observable<String> getPhoneCodeRegister(@Field("phone") String phone);

    /**
     * Requests a phone code for password recovery. changePassword below takes that code as
     * phoneCode together with the phone and new password. It has the same shape as
     * getPhoneCodeRegister and differs only in the path.
     */
    @FormUrlEncoded
    @POST("user/getPhoneCodeRetrieve")
    Observable<String> getPhoneCodeRetrieve(@Field("phone") String phone);

    //根据id获取用户
    @GET("user/getUser")
    Observable<UserView> getUser(@Query("id") int id);

    //获取所有用户
    @GET("user/allUsers")
    Observable<List<UserView>> rankList(@Query("offset") int offset, @Query("limit") int limit);

    //获取支付记录
    @GET("user/paymentHistory")
    Observable<List<Trade>> paymentHistory(@Query("offset") int offset, @Query("limit") int limit);


    //所有登录判断
    //查询自己账户情况
    @GET("user/me")
    Observable<TokenUserView> me(@Query("id") int id);

    //使用电话号和密码登录
    @FormUrlEncoded
    @POST("user/loginUsingPhone")
    Observable<TokenUserView> loginUsingPhone(@Field("phone") String phone, @Field("password") String password);

    //使用手机号和电话验证码注册
    @FormUrlEncoded
    @POST("user/registerUsingPhone")
    Observable<TokenUserView> registerUsingPhone(@Field("name") String name, @Field("phone") String phone, @Field("password") String password,
                                               @Field("phoneCode") String phoneCode, @Field("lxId") String lxId , @Field("cardId") String cardId,
                                               @Field("profilePic") String picture);

    //重置密码
    @FormUrlEncoded
    @POST("user/changePassword")
    Observable<TokenUserView> changePassword(@Field("phone") String phone, @Field("phoneCode") String phoneCode, @Field("password") String password);

    //修改用户名和头像
    @FormUrlEncoded
    @POST("user/saveProfile")
    Observable<TokenUserView> saveProfile(@Field("username") String userName, @Field("profilePic") String base64Png);

    //学习卡号相关
    //获取学习卡号列表
    @GET("user/lxCardNoList")
    Observable<List<String>> lxCardNoList(@Query("type") boolean withLxId, @Query("limit") int limit);

    //绑定学习卡号
    @FormUrlEncoded
    @POST("user/bindLx")
    Observable<TokenUserView> bind(@Field("phone") String phone, @Field("password") String password, @Field("cardId") String cardId);


    //音符相关
    //提交音符
    @FormUrlEncoded
    @POST("suggest/newHead")
    Observable<HeadView> newHead(@Field("text") String text);

    //编辑修改音符内容
    @FormUrlEncoded
    @POST("suggest/editHead")
    Observable<HeadView> editHead(@Field("headId") int headId, @Field("text") String text);

    //提交解释
    @FormUrlEncoded
    @POST("suggest/newTail")
    Observable<TailView> newTail(@Field("headId") int headId, @Field("text") String tail,@Field("payMethod") String payMethod);

    //根据某音符查找解释
    @GET("suggest/tailByHead")
    Observable<List<TailView>> tailByHead(@Query("headId") int headId, @Query("offset") int offset, @Query("limit") int limit);

    //点赞
    @FormUrlEncoded
    @POST("suggest/likeTail")
    Observable<TailView> like(@Field("tailId") int tailId, @Field("set") boolean set);

    //打赏
    @FormUrlEncoded
    @POST("user/donate")
    Observable<TailView> donate(@Field("tailId") int tailId, @Field("amount") int amount, @Field("payMethod") String payMethod);

    //获取首页首头，带首尾
    @GET("suggest/frontHead")
    Observable<List<SingleView>> frontHead(@Query("offset") int offset, @Query("limit") int limit, @Query("tailLimit") int tailLimit);

    //获取用户的头
    @GET("suggest/userHead")
    Observable<List<HeadView>> userHead(@Query("offset") int offset, @Query("limit") int limit);

    //获取某用户的尾，带头
    @GET("suggest/userTail")
    Observable<List<SingleView>> userTail(@Query("userId") int userId, @Query("tailLimit") int tailLimit, @Query("offset") int offset, @Query("limit") int limit);

    //编辑解释
    @FormUrlEncoded
    @POST("suggest/editTail")
    Observable<TailView> editTail(@Field("tailId") int tailId, @Field("text") String text);


    //支付相关
    //新充值请求
    @FormUrlEncoded
    @POST("refill/refillLx")
    Observable<Transac> refillLx(@Field("amount") int amount, @Field("payMethod") String payMethod);

    //请求刷新状态
    @GET("refill/checkLxRefill")
    Observable<TokenUserView> checkRefillLx(@Query("transacId") String transacId);


    //关注相关
    //关注新用户
    @FormUrlEncoded
    @POST("follow/addFollow")
    Observable<FollowView> addFollow(@Field("targetId") int id, @Field("payMethod") String payMethod);

    //删除关注
    @FormUrlEncoded
    @POST("follow/removeFollow")
    Observable<FollowView> removeFollow(@Field("targetId") int id);

    //查询自己的关注
    @GET("follow/myFollow")
    Observable<List<BasicUser>> myFollows(@Query("offset") int offset, @Query("limit") int limit);

    //给予阅读特权
    @FormUrlEncoded
    @POST("suggest/giveRead")
    Observable<TailView> giveReadTail(@Field("tailId") int tailId,@Field("payMethod") String payMethod);

    /**
     * Head counterpart of giveReadTail. It sends the same payMethod field, but is keyed by headId
     * and answers with a HeadView instead of a TailView.
     */
    @FormUrlEncoded
    @POST("suggest/giveReadHead")
    Observable<HeadView> giveReadHead(@Field("headId") int headId,@Field("payMethod") String payMethod);
}
