/*
 * Declares the Retrofit endpoints for accounts: login, registration, validation codes, password
 * changes, identity and face checks, user profile, and store or merchant certification. Many
 * endpoints are declared twice, once with explicit @Field or @Query arguments and once taking a
 * HashMap, and both forms build a request to the same path. The forms treat null differently.
 * Retrofit leaves out an explicit @Field, @Query or @Header argument that is null, but throws
 * IllegalArgumentException when a @FieldMap or @QueryMap holds a null key or value. Object map
 * values are sent through their string conversion, and paths beginning with "/" resolve from the
 * root of the base URL's host.
 */
package com.sybero.bsd.common.retrofit.api;

import com.google.gson.JsonObject;
import com.sybero.bsd.common.retrofit.entity.AgreementEntity;
import com.sybero.bsd.common.retrofit.entity.BaseEntity;
import com.sybero.bsd.common.retrofit.entity.CheckCodeResultEntity;
import com.sybero.bsd.common.retrofit.entity.FaceIdResultEntity;
import com.sybero.bsd.common.retrofit.entity.FindPasswordEntity;
import com.sybero.bsd.common.retrofit.entity.LoginEntity;
import com.sybero.bsd.common.retrofit.entity.LoginPhoneEntity;
import com.sybero.bsd.common.retrofit.entity.MarketAuthenticationBean;
import com.sybero.bsd.common.retrofit.entity.MessageCode;
import com.sybero.bsd.common.retrofit.entity.MultiCommInfor;
import com.sybero.bsd.common.retrofit.entity.RecommendNameEntity;
import com.sybero.bsd.common.retrofit.entity.RegisterEntity;
import com.sybero.bsd.common.retrofit.entity.ShopAuthTokenEntity;
import com.sybero.bsd.common.retrofit.entity.UpdateHeadimgResultEntity;
import com.sybero.bsd.common.retrofit.entity.UserIdCardVerifyResultEntity;
import com.sybero.bsd.common.retrofit.entity.UserInfoEntity;
import com.sybero.bsd.common.retrofit.entity.UserUploadIdCardResultEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import sybero.sybero_shop.io.ShopAuthBean;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 用户相关的接口
 */

public interface UserApi {

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("/mobile/auth/login.htm")
    Observable<LoginEntity> login(@FieldMap HashMap<String, String> param);

    /**
     * Form POST: every map entry becomes a key=value form field, and the reply is parsed as
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST("/mobile/auth/getLoginOrRegistValidateCode.htm")
    Observable<BaseEntity> getLoginOrRegistValidateCode(@FieldMap HashMap<String, Object> params);

    /**
     * Same map-to-form shape against a separate path. Nothing here fixes the field names, so
     * callers supply every key themselves.
     */
    @FormUrlEncoded
    @POST("/mobile/getlogincode.htm")
    Observable<BaseEntity> getlogincode(@FieldMap HashMap<String, Object> params);

    /**
     * Replies as FindPasswordEntity, the type shared by the other password and mobile-number calls
     * in this interface.
     */
    @FormUrlEncoded
    @POST("/mobile/auth/resetPasswordByOldPass.htm")
    Observable<FindPasswordEntity> resetPasswordByOldPass(@FieldMap HashMap<String, Object> params);

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("/mobile/api/loginonestep.htm")
    Observable<LoginPhoneEntity> loginonestep(@FieldMap HashMap<String, String> params);

    /**
     * 从验证码链接进到app设置密码
     */
    @FormUrlEncoded
    @POST("/mobile/auth/setPasswordFromValidatecode.htm")
    Observable<BaseEntity> setPasswordFromValidatecode(@FieldMap HashMap<String, Object> params);

    /**
     * 从登录跳转到首页设置密码
     */
    @FormUrlEncoded
    @POST("/mobile/auth/setPasswordFromLogin.htm")
    Observable<BaseEntity> setPasswordFromLogin(@FieldMap HashMap<String, Object> params);

    /**
     * 注册界面获取验证码
     */
    @GET("/mobile/regValidateCode.htm")
    Observable<MessageCode> getCellPhoneMessageCode(@HeaderMap Map<String, String> headers, @Query("mobile") String mobile, @Query("imgCode") String imgCode);

    /**
     * Map form of getCellPhoneMessageCode. It takes no header map, so only the map's entries are
     * added to the request, as query parameters. Their order follows the HashMap's iteration,
     * which is not fixed.
     */
    @GET("/mobile/regValidateCode.htm")
    Observable<MessageCode> regValidateCode(@QueryMap HashMap<String, Object> params);

    /**
     * 从找回密码界面获取验证码
     */
    @GET("/mobile/findPasswordValidateCode.htm")
    Observable<MessageCode> getCellPhoneMessageCodeByFindPw(@Header("Cookie") String cookie, @Query("mobile") String mobile, @Query("imgCode") String imgCode);

    /**
     * Map form of getCellPhoneMessageCodeByFindPw. It adds no Cookie header of its own, and mobile
     * and imgCode must be map keys to produce the same query parameters.
     */
    @GET("/mobile/findPasswordValidateCode.htm")
    Observable<MessageCode> findPasswordValidateCode(@QueryMap HashMap<String, Object> params);

    /**
     * 从修改密码界面获取验证码
     */
    @GET("/mobile/resetPasswordValidateCode.htm")
    Observable<MessageCode> getCellPhoneMessageCodeByUpdatePw(@Query("mobile") String mobile, @Query("imgCode") String imgCode);

    /**
     * Map form of getCellPhoneMessageCodeByUpdatePw; keys mobile and imgCode give the same two
     * query parameters.
     */
    @GET("/mobile/resetPasswordValidateCode.htm")
    Observable<MessageCode> resetPasswordValidateCode(@QueryMap HashMap<String, Object> params);

    /**
     * 获取注册协议
     */
    @POST("/mobile/regagreement.htm")
    Observable<AgreementEntity> getUserRegisterAgreement();

    /**
     * Same path, same body-less POST and same AgreementEntity reply as getUserRegisterAgreement,
     * so the two are interchangeable.
     */
    @POST("/mobile/regagreement.htm")
    Observable<AgreementEntity> regagreement();

    /**
     * 注册
     * @param recommendCode 推荐码
     * @param regMobileId   推荐码中的终端号
     */
    @FormUrlEncoded
    @POST("/mobile/regist.htm")
    Observable<RegisterEntity> toRegister(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code,
                                          @Field("userType") String userType, @Field("imgCode") String imgCode, @Field("name") String name,
                                          @Field("realName") String realName, @Field("recommendCode") String recommendCode, @Field("regMobileId") String regMobileId);

    /**
     * Map form of toRegister. To send the same request, use that method's field names as keys.
     * Leave an entry out rather than setting it to null: a null value throws here, where
     * toRegister just omits the field.
     */
    @FormUrlEncoded
    @POST("/mobile/regist.htm")
    Observable<RegisterEntity> regist(@FieldMap HashMap<String, Object> params);

    /**
     * 根据推荐码查找推荐人
     * @param recommendCode 推荐码
     */
    @FormUrlEncoded
    @POST("/mobile/loadRecommendName.htm")
    Observable<RecommendNameEntity> findNameByRecommendationCode(@Field("recommendCode")String recommendCode);

    /**
     * 忘记密码界面，验证手机号码有效性
     */
    @FormUrlEncoded
    @POST("/mobile/auth/checkCodeForgetReset.htm")
    Observable<CheckCodeResultEntity> checkCodeForgetReset(@FieldMap HashMap<String, Object> params);

    /**
     * 忘记密码界面，发送验证码
     */
    @FormUrlEncoded
    @POST("/mobile/auth/getForgetPasswordValidateCode.htm")
    Observable<MessageCode> getForgetPasswordValidateCode(@FieldMap HashMap<String, Object> params);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/mobile/findPassword.htm")
    Observable<FindPasswordEntity> toFindPassword(@Header("Cookie") String cookie, @Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, @Field("imgCode") String imgCode);

    /**
     * Map form of toFindPassword. It adds no Cookie header, so only the form fields in the map are
     * sent.
     */
    @FormUrlEncoded
    @POST("/mobile/findPassword.htm")
    Observable<FindPasswordEntity> findPassword(@FieldMap HashMap<String, Object> params);

    /**
     * Form POST of the map, parsed as FindPasswordEntity.
     */
    @FormUrlEncoded
    @POST("/mobile/checkMobileAvailable.htm")
    Observable<FindPasswordEntity> checkMobileAvailable(@FieldMap HashMap<String, Object> params);

    /**
     * Also parsed as FindPasswordEntity, as is modifyMmobile below.
     */
    @FormUrlEncoded
    @POST("/mobile/getModifyMobileValidateCode.htm")
    Observable<FindPasswordEntity> getModifyMobileValidateCode(@FieldMap HashMap<String, Object> params);

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("/mobile/auth/modifyMmobile.htm")
    Observable<FindPasswordEntity> modifyMmobile(@FieldMap HashMap<String, Object> params);

    @POST("/mobile/api/user/uploadIDImage.htm")
    Observable<JsonObject> uploadIDImage(@QueryMap HashMap<String, Object> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/mobile/resetPassword.htm")
    Observable<FindPasswordEntity> resetPassword(@FieldMap HashMap<String, Object> params);

    /**
     * 通过验证码重置密码
     */
    @FormUrlEncoded
    @POST("/mobile/resetPasswordByCode.htm")
    Observable<FindPasswordEntity> resetPasswordByCode(@FieldMap HashMap<String, Object> params);

    /**
     * 获取协议方法
     */
    @FormUrlEncoded
    @POST("/getCommonConstant.htm")
    Observable<BaseEntity> getCommonConstant(@FieldMap HashMap<String, Object> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/mobile/resetPassword.htm")
    Observable<FindPasswordEntity> toUpdatePassword(@Field("mobile") String mobile, @Field("password") String password, @Field("newPassword") String newPassword, @Field("code") String code, @Field("imgCode") String imgCode);

    /**
     * Form POST of the map, answered with a generic BaseEntity.
     */
    @FormUrlEncoded
    @POST("/mobile/getLastVersion.htm")
    Observable<BaseEntity> getLastVersion(@FieldMap HashMap<String, Object> params);

    /**
     * 身份认证
     */
    @FormUrlEncoded
    @POST("/mobile/identityCertify.htm")
    Observable<BaseEntity> identityCertify(@FieldMap HashMap<String, Object> params);

    /**
     * 获取人脸识别的faceId 以及 sign
     */
    @FormUrlEncoded
    @POST("/mobile/getFaceIdAndSign.htm")
    Observable<FaceIdResultEntity> toGetFaceId(@Field("name") String name, @Field("idNumber") String idNumber);

    /**
     * Map form of toGetFaceId; keys name and idNumber reproduce that request.
     * PraiseAdapterModel.getFaceIdAndSign sends these same keys to this path through HttpManager
     * instead.
     */
    @FormUrlEncoded
    @POST("/mobile/getFaceIdAndSign.htm")
    Observable<FaceIdResultEntity> getFaceIdAndSign(@FieldMap HashMap<String, Object> params);

    /**
     * 上传身份证照片
     */
    @Multipart
    @POST("/mobile/user/binduploadfile.htm")
    Observable<UserUploadIdCardResultEntity> toUpLoadIdCardImg(@Part MultipartBody.Part file1, @PartMap Map<String, String> params);

    /**
     * Map form of the ID-card upload: every part, file or text, is a RequestBody named after its
     * map key. toUpLoadIdCardImg instead passes the file as a MultipartBody.Part and text values
     * as plain strings.
     */
    @POST("/mobile/user/binduploadfile.htm")
    @Multipart
    Observable<UserUploadIdCardResultEntity> binduploadfile(@PartMap HashMap<String, RequestBody> file);

    /**
     * 上传身份证照片  文件和string分别加上@Part注解
     */
    @Multipart
    @POST("/mobile/user/binduploadfile.htm")
    Observable<UserUploadIdCardResultEntity> toUpLoadIdCardImg1(@Part MultipartBody.Part file1, @Part("imageType") RequestBody fileType,
                                                                @Part("imageName") RequestBody fileName,@Part("deleteUrls") RequestBody deleteUrls);
    /**
     * 身份证OCR识别
     */
    @FormUrlEncoded
    @POST("/mobile/OCRIdCardImgCertify.htm")
    Observable<UserIdCardVerifyResultEntity> toOCRIdentityCardImg(@Field("idCardFrontImgUrl") String idCardFrontImgUrl, @Field("idCardBackImgUrl") String idCardBackImgUrl);

    /**
     * Map form of toOCRIdentityCardImg; keys idCardFrontImgUrl and idCardBackImgUrl match its two
     * fields.
     */
    @FormUrlEncoded
    @POST("/mobile/OCRIdCardImgCertify.htm")
    Observable<UserIdCardVerifyResultEntity> OCRIdCardImgCertify(@FieldMap HashMap<String, Object> params);

    /**
     * 获取授权令牌
     */
    @POST("/mobile/oauth2.0/authorize.htm")
    Observable<ShopAuthTokenEntity> toGetShopToken();

    /**
     * 根据授权令牌获取openId
     * @param authToken 授权令牌
     */
    @FormUrlEncoded
    @POST("/mobile/oauth2.0/resource.htm")
    Observable<ShopAuthBean> toGetShopOpenId(@Field("accessToken") String authToken);

    /**
     * Map form of toGetShopOpenId. The token goes under key accessToken, the field name that
     * method uses, and the reply is a ShopAuthBean from the shop package.
     */
    @FormUrlEncoded
    @POST("/mobile/oauth2.0/resource.htm")
    Observable<ShopAuthBean> resource(@FieldMap HashMap<String, Object> params);

    /**
     * Identical to toGetShopToken: a POST with no parameters, parsed as ShopAuthTokenEntity.
     */
    @POST("/mobile/oauth2.0/authorize.htm")
    Observable<ShopAuthTokenEntity> authorize();

    /**
     * 发起OCR身份认证
     * @param idCardFrontImgUrl 非本地认证时,该字段不传
     */
    @FormUrlEncoded
    @POST(" /mobile/OCRIdentityCertify.htm")
    Observable<BaseEntity> toStartOCRIdentity(@Field("idCardFrontImgUrl") String idCardFrontImgUrl, @Field("idCardBackImgUrl") String idCardBackImgUrl, @Field("name") String name, @Field("idNumber") String idNumber);

    /**
     * Map form of toStartOCRIdentity. That method drops a null idCardFrontImgUrl, but a null map
     * value throws here, so leave the key out to send no front image URL.
     */
    @FormUrlEncoded
    @POST(" /mobile/OCRIdentityCertify.htm")
    Observable<BaseEntity> OCRIdentityCertify(@FieldMap HashMap<String, Object> params);

    /**
     * 本地认证
     */
    @FormUrlEncoded
    @POST("/mobile/identityCertify.htm")
    Observable<BaseEntity> toStartLocalIdentity(@FieldMap HashMap<String, Object> params);

    /**
     * 为用户设置信息提供方法,完善资料
     */
    @FormUrlEncoded
    @POST("/mobile/api/setuserinfo.htm")
    Observable<BaseEntity> setuserinfo(@FieldMap HashMap<String, Object> params);

    /**
     * Form POST of profile data to a separate path from setuserinfo above; both are answered as
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST("/mobile/api/user/completeInfo.htm")
    Observable<BaseEntity> completeInfo(@FieldMap HashMap<String, Object> params);

    /**
     * 身份证信息录入界面
     */
    @FormUrlEncoded
    @POST("/mobile/idNoImgUpload.htm")
    Observable<BaseEntity> idNoImgUpload(@FieldMap HashMap<String, Object> params);

    /**
     * 提交信息进行审核
     */
    @FormUrlEncoded
    @POST("/mobile/idNoOrFaceCertify.htm")
    Observable<BaseEntity> idNoOrFaceCertify(@FieldMap HashMap<String, Object> params);

    /**
     * 以下为用户信息相关的网络请求
     */

    /**
     * 获取用户基本信息
     */
    @POST("/mobile/getUserInfo.htm")
    Observable<UserInfoEntity> getUserBaseInfo();

    /**
     * 获取用户基本信息
     */
    @POST("/mobile/getUserInfo.htm")
    Observable<UserInfoEntity> getUserInfo();

    /**
     * 更换用户头像
     */
    @Multipart
    @POST("/mobile/changeHeadImg.htm")
    Observable<UpdateHeadimgResultEntity> toUpdateUserHeadImg(@Part MultipartBody.Part files);

    /**
     * Same path as FileApi.changeHeadImg, but the reply is converted to UpdateHeadimgResultEntity
     * instead of JsonObject.
     */
    @Multipart
    @POST("/mobile/changeHeadImg.htm")
    Observable<UpdateHeadimgResultEntity> changeHeadImg(@PartMap HashMap<String, RequestBody> file);

    /**
     * 修改用户相关信息
     */
    @FormUrlEncoded
    @POST("/mobile/updateUserInfo.htm")
    Observable<FindPasswordEntity> toUpdateUserInfor(@Field("userId") String userId,
                                                         @Field("sex") String sex,
                                                         @Field("locProv") String locProv,
                                                         @Field("locCity") String locCity,
                                                         @Field("locCountry") String locCountry,
                                                         @Field("locAdd") String locAdd,
                                                         @Field("locTown") String locTown,
                                                         @Field("company") String company,
                                                         @Field("job") String job,
                                                         @Field("insertUrls") String insertUrls,
                                                         @Field("deleteUrls") String deleteUrls,
                                                         @Field("faceVerify") String faceVerify,
                                                         @Field("education") String education,
                                                         @Field("maritalStatus")String maritalStatus);

    /**
     * 修改用户相关信息
     */
    @FormUrlEncoded
    @POST("/mobile/updateUserInfo.htm")
    Observable<BaseEntity> toUpdateUserInfor(@FieldMap HashMap<String, Object> params);

    /**
     * 修改用户相关信息
     */
    @FormUrlEncoded
    @POST("/mobile/updateUserInfo.htm")
    Observable<BaseEntity> updateUserInfo(@FieldMap HashMap<String, Object> params);

    /**
     * 获取多个字典文本
     */
    @FormUrlEncoded
    @POST("/mobile/getMultipleCommonConstant.htm")
    Observable<MultiCommInfor> toGetMultipleCommonConstant(@FieldMap HashMap<String, String> params);

    /**
     * Object-valued twin of toGetMultipleCommonConstant, whose map takes only strings. Values here
     * are converted to strings before being sent.
     */
    @FormUrlEncoded
    @POST("/mobile/getMultipleCommonConstant.htm")
    Observable<MultiCommInfor> getMultipleCommonConstant(@FieldMap HashMap<String, Object> params);

    /**
     * 获取身份authorizationCode
     */
    @GET("/mobile/ssologin.htm")
    Observable<String> ssologin(@QueryMap HashMap<String, Object> params);

    /**
     * Query form of ssologin: a null argument such as nickName drops that parameter from the URL.
     * The body is delivered as a String, so the Retrofit instance needs a converter that can
     * produce String.
     */
    @GET("/mobile/ssologin.htm")
    Observable<String> toSSLLogin(@Query("type") String type, @Query("openId") String openId, @Query("accessToken") String accessToken,
                                  @Query("nickName") String nickName, @Query("sex") String sex);

    /**
     * Form POST of the map, answered as BaseEntity.
     */
    @FormUrlEncoded
    @POST("/mobile/getContractByModuleType.htm")
    Observable<BaseEntity> getContractByModuleType(@FieldMap HashMap<String, Object> params);

    /**
     * The only path here under /web/ rather than /mobile/; it still resolves against the same base
     * URL host.
     */
    @FormUrlEncoded
    @POST("/web/auth/qrcodeLoginDo.htm")
    Observable<BaseEntity> qrcodeLoginDo(@FieldMap HashMap<String, Object> params);

    /**
     * Map form of findNameByRecommendationCode; put the code under key recommendCode to match it.
     */
    @FormUrlEncoded
    @POST("/mobile/loadRecommendName.htm")
    Observable<RecommendNameEntity> loadRecommendName(@FieldMap HashMap<String, Object> params);

    /**
     * The reply is left as a raw JsonObject rather than an entity class, so the caller reads its
     * fields by name.
     */
    @FormUrlEncoded
    @POST("/mobile/integral/getBusinessReward.htm")
    Observable<JsonObject> getBusinessReward(@FieldMap HashMap<String, Object> params);

    /**
     * 获取网点市场认证详情
     */
    @POST("/mobile/api/market/store/getCertifyDetail.htm")
    Observable<BaseEntity<MarketAuthenticationBean>> getCertifyDetail(@QueryMap HashMap<String, Object> params);

    /**
     * 存入网点市场认证信息
     */
    @POST("/mobile/api/market/store/setEnterpriseInfo.htm")
    Observable<BaseEntity> setEnterpriseInfo(@QueryMap HashMap<String, Object> params);

    /**
     * 获取商户详情
     */
    @POST("/mobile/api/merchant/store/getMerchantCertifyDetail.htm")
    Observable<JsonObject> getMerchantCertifyDetail(@QueryMap HashMap<String, Object> params);

    /**
     * 商户认证
     */
    @POST("/mobile/api/merchant/store/merchantSubmitCertify.htm")
    Observable<BaseEntity> merchantSubmitCertify(@QueryMap HashMap<String, Object> params);
}
