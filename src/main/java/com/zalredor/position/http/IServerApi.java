/*
 * Declares the server endpoints as a Retrofit interface: each method maps to a path under the base
 * URL set in RetrofitUtils and returns an RxJava Observable of BaseObjectBean holding the typed
 * payload. Methods marked FormUrlEncoded post their @Field arguments as a form body, and GET
 * methods send @Query parameters. Every method on a userAPI path sends the login token in an
 * access_token header, while the others send none. The implementation from
 * RetrofitUtils.getSererApi subscribes on the IO scheduler, turns any result code other than
 * SUCCESS into a ResponseException through CommonHandleResponse, and delivers on the Android main
 * thread.
 */
package com.zalredor.position.http;

import com.zalredor.position.bean.AliOrderBean;
import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.bean.BaseObjectBean;
import com.zalredor.position.bean.BatteryOptBean;
import com.zalredor.position.bean.CommissionBean;
import com.zalredor.position.bean.CommissionRecBean;
import com.zalredor.position.bean.ConfigurationBean;
import com.zalredor.position.bean.DevicesBean;
import com.zalredor.position.bean.FenceZoneBean;
import com.zalredor.position.bean.HomeDevicesBean;
import com.zalredor.position.bean.InviterBean;
import com.zalredor.position.bean.LocationBean;
import com.zalredor.position.bean.LocationRecBean;
import com.zalredor.position.bean.LoginBean;
import com.zalredor.position.bean.MsgBoxBean;
import com.zalredor.position.bean.ProductBean;
import com.zalredor.position.bean.ProtectOtherDeviceBean;
import com.zalredor.position.bean.ProtectedBean;
import com.zalredor.position.bean.ShareConfigBean;
import com.zalredor.position.bean.ShortCodeBean;
import com.zalredor.position.bean.UpgradeConfig;
import com.zalredor.position.bean.UploadGpsBean;
import com.zalredor.position.bean.UserInfoBean;
import com.zalredor.position.bean.WXOrderBean;
import com.zalredor.position.bean.WithdrawRecordBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IServerApi {

    /**
     * 检测是否注册
     */
    @FormUrlEncoded
    @POST("checkRegister")
    Observable<BaseObjectBean<Boolean>> isRegister(@Field("phone") String telephone);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("register")
    Observable<BaseObjectBean<Boolean>> register(@Field("telephone") String telephone,
                                                 @Field("users_pass") String password,
                                                 @Field("serial_number") String serialNum,
                                                 @Field("auth_code") String authCode,
                                                 @Field("user_imei") String imeiNumber,
                                                 @Field("inviter") String inviter);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("sendSMS")
    Observable<BaseObjectBean<String>> sendSMS(@Field("telephone") String telephone, @Field("user_imei") String uddid);

    /**
     * 密码登陆
     */
    @FormUrlEncoded
    @POST("signInPhone")
    Observable<BaseObjectBean<LoginBean>> login(@Field("telephone") String telephone,
                                                @Field("users_pass") String password,
                                                @Field("user_imei") String userImei,
                                                @Field("cid") String cid);

    /**
     * 验证码登陆
     */
    @FormUrlEncoded
    @POST("signInsendSMS")
    Observable<BaseObjectBean<LoginBean>> loginSMS(@Field("telephone") String telephone,
                                                   @Field("auth_code") String authCode,
                                                   @Field("serial_number") String serialNum,
                                                   @Field("user_imei") String userImei,
                                                   @Field("cid") String cid);

    /**
     * Sends the same telephone, users_pass, serial_number and auth_code fields as register, minus
     * user_imei and inviter, and carries no access_token header, so it can be called while logged
     * out. The Boolean payload arrives only when the code is SUCCESS; any other code surfaces as a
     * ResponseException.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Observable<BaseObjectBean<Boolean>> changePassword(@Field("telephone") String telephone,
                                                       @Field("users_pass") String password,
                                                       @Field("serial_number") String serialNum,
                                                       @Field("auth_code") String authCode);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("userAPI/setPassword")
    Observable<BaseObjectBean<Boolean>> createPassword(@Header("access_token") String token, @Field("users_pass") String password);

    /**
     * 退出登陆
     */
    @GET("userAPI/signoutPhone")
    Observable<BaseObjectBean<Object>> logout(@Header("access_token") String token);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("userAPI/BindTelephone")
    Observable<BaseObjectBean<Boolean>> bindTelephone(@Header("access_token") String token,
                                                      @Field("telephone") String telephone,
                                                      @Field("serial_number") String serialNum,
                                                      @Field("auth_code") String authCode);

    /**
     * Posts the user_alipay_id and user_alipay_name fields for the logged-in user together with
     * the serial_number and auth_code pair also sent by register, loginSMS, changePassword and
     * bindTelephone. The payload type is Object, so the caller learns the outcome only from the
     * result code: success emits the bean, and anything else becomes a ResponseException.
     * withdraw, by contrast, sends nothing but the token.
     */
    @FormUrlEncoded
    @POST("userAPI/setAlipayInfo")
    Observable<BaseObjectBean<Object>> setAlipayInfo(@Header("access_token") String token,
                                                     @Field("serial_number") String serialNum,
                                                     @Field("auth_code") String authCode,
                                                     @Field("user_alipay_id") String alipayId,
                                                     @Field("user_alipay_name") String alipayName);

    /**
     * 绑定邀请人
     */
    @FormUrlEncoded
    @POST("userAPI/BindInviter")
    Observable<BaseObjectBean<UserInfoBean>> bindInviter(@Header("access_token") String token,
                                                         @Field("Inviter") String inviter);

    /**
     * 接口名称：获取用户信息接口
     */
    @GET("userAPI/getUserInfo")
    Observable<BaseObjectBean<UserInfoBean>> getUserInfo(@Header("access_token") String token);

    /**
     * 接口名称：修改用户资料接口
     */
    @FormUrlEncoded
    @POST("userAPI/changuserParameter")
    Observable<BaseObjectBean<Object>> modifyUserInfo(@Header("access_token") String token, @FieldMap Map<String, String> params);

    /**
     * 删除用户
     */
    @GET("userAPI/dellUser")
    Observable<BaseObjectBean<Object>> deleteUser(@Header("access_token") String token);

    /**
     * 接口名称：设置设备别名
     */
    @FormUrlEncoded
    @POST("userAPI/setMoblieBingName")
    Observable<BaseObjectBean<Object>> setMoblieBingName(@Header("access_token") String token, @Field("moblie_imei") String deviceIMEI, @Field("moblie_name") String alias);

    /**
     * 接口名称：获取保护中的设备信息
     *
     * @param deviceIMEI 　自己手机的IMEI
     */
    @FormUrlEncoded
    @POST("moblieBingMainQuery")
    Observable<BaseObjectBean<List<ProtectedBean>>> getProtectedList(@Field("moblie_imei") String deviceIMEI);

    /**
     * 接口名称：建立手机与小序列号的通讯关系
     */
    @FormUrlEncoded
    @POST("createShortSerialV2")
    Observable<BaseObjectBean<ShortCodeBean>> createShortSerial(@Field("moblie_imei") String deviceIMEI,
                                                                @Field("moblie_model") String moblieModel,
                                                                @Field("moblie_name") String moblieName,
                                                                @Field("system_version") String systemVersion);

    /**
     * 接口名称：通过小序列号获取设备相关信息
     */
    @FormUrlEncoded
    @POST("fetchShortSerial")
    Observable<BaseObjectBean<ProtectOtherDeviceBean>> fetchShortSerial(@Field("short_serial") String shortSerial);


    /**
     * 接口名称：设备一键求助
     *
     * @param deviceIMEI 被保护的设备IMEI
     */
    @FormUrlEncoded
    @POST("GPSAlarm")
    Observable<BaseObjectBean<Object>> oneKeyHelp(@Field("moblie_imei") String deviceIMEI);

    /**
     * 接口名称：绑定设备
     */
    @FormUrlEncoded
    @POST("userAPI/moblieBing")
    Observable<BaseObjectBean<Object>> bindMobile(@Header("access_token") String token,
                                                  @Field("moblie_imei") String deviceIMEI,
                                                  @Field("moblie_model") String moblieModel,
                                                  @Field("moblie_name") String moblieName,
                                                  @Field("system_version") String systemVersion);

    /**
     * 接口名称：解绑设备
     */
    @FormUrlEncoded
    @POST("userAPI/moblieUntying")
    Observable<BaseObjectBean<Object>> deviceUnbind(@Header("access_token") String token, @Field("moblie_imei") String deviceIMEI);

    /**
     * 接口名称：保护端解绑接口
     */
    @FormUrlEncoded
    @POST("moblieUntyingDell")
    Observable<BaseObjectBean<Object>> unbindMaster(@Field("moblie_imei") String bindMobileIMEI, @Field("uuid") String uuid);

    /**
     * 接口名称：上传GPS数据到服务器
     *
     * @param direction     方向
     * @param gps_status    app当前的gps 启用 状态
     * @param gpstime       采集GPS时间
     * @param latitude      纬度
     * @param longitude     经度
     * @param speed         速度
     * @param accuracy      定位误差
     * @param gps_type      GPS类型采集方式
     * @param wifiName      wifi名字
     */
    @FormUrlEncoded
    @POST("GPSRecord")
    Observable<BaseObjectBean<UploadGpsBean>> uploadGPS(@Field("user_imei") String deviceIMEI,
                                                        @Field("direction") double direction,
                                                        @Field("gps_status") int gps_status,
                                                        @Field("gpstime") String gpstime,
                                                        @Field("latitude") double latitude,
                                                        @Field("longitude") double longitude,
                                                        @Field("address") String address,
                                                        @Field("speed") double speed,
                                                        @Field("accuracy") double accuracy,
                                                        @Field("gps_type") int gps_type,
                                                        @Field("locationSource") int locationSource,
                                                        @Field("wifi_name") String wifiName,
                                                        @Field("electricity") int electricity);

    /**
     * 接口名称：获取应用配置
     */
    @GET("getApplicationConfig")
    Observable<BaseObjectBean<AppConfiguration>> getAppConfiguration();

    /**
     * 接口名称：拉取产品信息
     */
    @POST("getProductInfo")
    Observable<BaseObjectBean<List<ProductBean>>> getProductInfo();

    /**
     * 接口名称：支付宝支付时创建订单
     */
    @FormUrlEncoded
    @POST("userAPI/appPay")
    Observable<BaseObjectBean<AliOrderBean>> preorder(@Header("access_token") String token,
                                                      @Field("product_id") String productId,
                                                      @Field("inviteCode") String inviteCode,
                                                      @Field("telephone") String telephone);

    /**
     * 接口名称：微信支付时创单
     */
    @FormUrlEncoded
    @POST("userAPI/appPayWX")
    Observable<BaseObjectBean<WXOrderBean>> preorderWX(@Header("access_token") String token,
                                                       @Field("product_id") String productId,
                                                       @Field("inviteCode") String inviteCode,
                                                       @Field("telephone") String telephone);

    /**
     * 接口名称：支付回调
     */
    @FormUrlEncoded
    @POST("userAPI/appCallback")
    Observable<BaseObjectBean<Object>> payCallback(@Header("access_token") String token);

    /**
     * 接口名称：绑定友盟授权
     */
    @FormUrlEncoded
    @POST("userAPI/youmengAuthBinding")
    Observable<BaseObjectBean<String>> youmengBind(@Header("access_token") String token,
                                                   @Field("openid") String openId,
                                                   @Field("qqid") String qqId,
                                                   @Field("nickname") String nickName);

    /**
     * 解绑微信授权三方管理关系
     */
    @POST("userAPI/wecahtAuthRemove")
    Observable<BaseObjectBean<Object>> weixinUnbind(@Header("access_token") String token);

    /**
     * 解绑QQ授权三方管理关系
     */
    @POST("userAPI/qqAuthRemove")
    Observable<BaseObjectBean<Object>> qqAuthRemove(@Header("access_token") String token);

    /**
     * 接口名称：友盟授权登录
     */
    @FormUrlEncoded
    @POST("youmengAuthLogin")
    Observable<BaseObjectBean<LoginBean>> youmengAuthLogin(@Field("openid") String openId,
                                                           @Field("qqid") String qqId,
                                                           @Field("nickname") String nickName,
                                                           @Field("user_imei") String userImei,
                                                           @Field("cid") String cid);

    /**
     * 接口名称：获取个人邀请人信息
     */
    @GET("userAPI/getInviterUserInfoV2")
    Observable<BaseObjectBean<InviterBean>> getAllInviter(@Header("access_token") String token,
                                                          @Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize);

    /**
     * 接口名称：获取我的邀请人收益记录
     *
     * @param freezeTarget  冻结流水
     */
    @GET("userAPI/getInviterCommission")
    Observable<BaseObjectBean<CommissionRecBean>> getAllCommission(@Header("access_token") String token,
                                                                   @Query("freezeTarget") int freezeTarget,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize);


    /**
     * 接口名称：获取提现信息
     */
    @GET("userAPI/getInviterCommissionInfo")
    Observable<BaseObjectBean<CommissionBean>> getCommissionInfo(@Header("access_token") String token);

    /**
     * 接口名称：提现申请接口
     */
    @POST("userAPI/applyCommissionAli")
    Observable<BaseObjectBean<Object>> withdraw(@Header("access_token") String token);

    /**
     * 接口名称：获取提现记录
     */
    @GET("userAPI/getCommissionAli")
    Observable<BaseObjectBean<WithdrawRecordBean>> getWithdrawRecord(@Header("access_token") String token,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 接口名称：获取用户部分GPS轨迹信息，分页接口
     *
     * @param bMerge  是否合并 0 1
     */
    @FormUrlEncoded
    @POST("userAPI/GetGPSRecordAppoint")
    Observable<BaseObjectBean<LocationRecBean>> getGPSRecord(@Header("access_token") String token,
                                                             @Field("start_time") String beginTime,
                                                             @Field("end_time") String endTime,
                                                             @Field("user_imei") String deviceIMEI,
                                                             @Field("bMerge") int bMerge,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);

    /**
     * 接口名称：获取用户当前GPS信息
     */
    @FormUrlEncoded
    @POST("userAPI/GetGPSRecordNow")
    Observable<BaseObjectBean<LocationBean>> getLastLocation(@Header("access_token") String token,
                                                             @Field("user_imei") String deviceIMEI);


    /**
     * 接口名称：获取消息接口
     */
    @GET("userAPI/getSystemInfor")
    Observable<BaseObjectBean<MsgBoxBean>> getAllMsg(@Header("access_token") String token,
                                                     @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize);

    /**
     * 接口名称：一键清理消息接口
     */
    @GET("userAPI/cleanSystemInfor")
    Observable<BaseObjectBean<Object>> clearAllMsg(@Header("access_token") String token);

    /**
     * 接口名称：获取未读消息总数接口
     */
    @GET("userAPI/getSystemInforTotal")
    Observable<BaseObjectBean<Integer>> getUnreadMsgCount(@Header("access_token") String token);

    /**
     * 接口名称：获取所有围栏信息接口
     */
    @FormUrlEncoded
    @POST("userAPI/getMolieZoneV2")
    Observable<BaseObjectBean<List<FenceZoneBean>>> getAllFenceZone(@Header("access_token") String token,
                                                                    @Field("moblie_imei") String deviceIMEI);

    /**
     * 接口名称：设置围栏接口
     */
    @FormUrlEncoded
    @POST("userAPI/setMolieZoneV2")
    Observable<BaseObjectBean<Object>> setMolieZone(@Header("access_token") String token,
                                                    @Field("moblie_imei") String deviceIMEI,
                                                    @Field("zoneIndex") int zoneIndex,
                                                    @Field("zone_name") String zoneName,
                                                    @Field("zone_enable") int zoneEnable,
                                                    @Field("points") String points);

    /**
     * 接口名称：删除围栏接口
     */
    @GET("userAPI/delMolieZoneV2")
    Observable<BaseObjectBean<Object>> delMolieZone(@Header("access_token") String token,
                                                    @Query("moblie_imei") String deviceIMEI,
                                                    @Query("zoneIndex") int zoneIndex);

    /**
     * 接口名称：首页设备拉取
     */
    @POST("userAPI/moblieQueryV2")
    Observable<BaseObjectBean<List<HomeDevicesBean>>> queryHomeMobile(@Header("access_token") String token);

    /**
     * 接口名称：设备配置信息查询
     */
    @GET("moblieInformationQuery")
    Observable<BaseObjectBean<ConfigurationBean>> getConfiguration(@Query("moblie_imei") String deviceIMEI);

    /**
     * 接口名称：我的设备保存配置接口
     */
    @FormUrlEncoded
    @POST("userAPI/moblieParameterChange")
    Observable<BaseObjectBean<Object>> saveConfiguration(@Header("access_token") String token,
                                                         @Field("moblie_imei") String deviceIMEI,
                                                         @FieldMap Map<String, String> params);

    /**
     * 接口名称：我的设备拉取
     */
    @POST("userAPI/moblieQuery")
    Observable<BaseObjectBean<List<DevicesBean>>> queryMobile(@Header("access_token") String token);

    /**
     * 接口名称：赠送会员
     */
    @GET("userAPI/giveVIP")
    Observable<BaseObjectBean<Object>> giveVIP(@Header("access_token") String token);

    /**
     * 厂商关联信息获取，用来区分android手机的各个厂商
     */
    @GET("phoneDescription")
    Observable<BaseObjectBean<BatteryOptBean>> getPhoneDescription(@Query("device") String device,
                                                                   @Query("sytemversion") String systemVersion);

    /**
     * Counterpart of setMoblieBingName: posts the same moblie_imei field with the token and
     * expects the payload as a String. ScalarsConverterFactory only takes response types that are
     * themselves String or primitive, so this BaseObjectBean<String> wrapper is still parsed by
     * the Gson converter, as are the String payloads of sendSMS, youmengBind and getInviteUrl.
     */
    @FormUrlEncoded
    @POST("userAPI/getMoblieBingName")
    Observable<BaseObjectBean<String>> getMoblieBingName(@Header("access_token") String token,
                                                        @Field("moblie_imei") String deviceIMEI);

    /**
     * 查新检测接口
     *
     * @param versionType 版本类型
     */
    @GET("getVersionControl")
    Observable<BaseObjectBean<UpgradeConfig>> checkUpgrade(@Query("versionType") int versionType);

    /**
     * 获取分享配置信息
     */
    @GET("getShareConfig")
    Observable<BaseObjectBean<ShareConfigBean>> getShareConfig();

    /**
     * 获取推广链接
     */
    @POST("userAPI/getInviterURL")
    Observable<BaseObjectBean<String>> getInviteUrl(@Header("access_token") String token);
}
