/*
 * Wraps small user actions (liking, collecting, replying, sharing, a validation-code check and a
 * face-check request) as HTTP calls made through HttpManager.doHttp against TmplService. Each
 * public method builds a fresh HashMap of request parameters and passes it with an endpoint path.
 * It also adapts the library's OnRequestCallBackLisenner into the caller's OnPraiseListener.
 * Results reach the caller only through that listener: onSuccess with the response's data, or
 * onFailed with a message string. The class holds no fields, so one instance can serve any number
 * of calls in any order.
 */
package com.sybero.bsd.common.model;

import com.sybero.bsd.common.retrofit.entity.BaseEntity;
import com.sybero.bsd.common.utils.UserInfoUtils;
import com.sybero.bsd.common.widget.template.TmplService;
import com.yyt.net.http.HttpManager;
import com.yyt.net.listenner.OnRequestCallBackLisenner;

import java.util.HashMap;

public class PraiseAdapterModel {

    /**
     * Every method here takes this listener as a raw type, so onSuccess is called with whatever
     * getData returns, unchecked against T. A caller that declares a specific T gets a
     * ClassCastException when the data has another type.
     */
    public interface OnPraiseListener<T>{
        void onSuccess(T obj);
        void onFailed(String message);
    }

    /**
     * 点赞
     */
    public void addLike(String likeId, String type, OnPraiseListener listener){
        // Map keys become the parameter names the endpoint reads. Both values come straight from
        // the caller, and a null is stored in the map as-is.
        HashMap<String, Object> map = new HashMap<>();
        map.put("likeId", likeId);
        map.put("type", type);
        // The anonymous callback captures listener, so listener must be non-null by the time
        // either callback method runs, or a NullPointerException is thrown there.
        HttpManager.doHttp(TmplService.class, "/mobile/like/addLike.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                // The cast assumes doHttp delivers a BaseEntity to requestSucc; any other type
                // throws ClassCastException inside the callback before the listener is reached.
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                // Only the message string reaches the listener; the integer code passed alongside
                // it is dropped.
                listener.onFailed(s);
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelLike(String likeId, String type, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("likeId", likeId);
        map.put("type", type);
        // Same parameters and callback handling as addLike; only the endpoint path differs.
        HttpManager.doHttp(TmplService.class, "/mobile/like/cancelLike.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 收藏
     */
    public void addUserCollection(String productId, String type, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("type", type);
        // Identifies the item by productId rather than likeId; results are handled exactly as in
        // addLike.
        HttpManager.doHttp(TmplService.class, "/mobile/userCollection/addUserCollection.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 取消收藏
     */
    public void deleteDetailUserCollection(String productId, String type, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("type", type);
        // Mirror of addUserCollection with the same two keys, sent to the delete path.
        HttpManager.doHttp(TmplService.class, "/mobile/userCollection/deleteDetailUserCollection.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 增加评论
     * @param topicId 文章id
     * @param type 类型
     * @param content 评论内容
     * @param listener 回调
     */
    public void addReply(String topicId, String type, String content, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("type", type);
        // The reply text travels as a third parameter next to topicId and type; a null content is
        // put in the map like any other value.
        map.put("content", content);
        HttpManager.doHttp(TmplService.class, "/mobile/reply/addReply.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 删除评论
     */
    public void deleteReply(String id, String type, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        // The reply to delete is identified under the key id, not topicId as in addReply.
        map.put("id", id);
        map.put("type", type);
        HttpManager.doHttp(TmplService.class, "/mobile/reply/deleteReply.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 增加分享次数
     */
    public void addShare(String likeId, String like, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("likeId", likeId);
        map.put("like", like);
        HttpManager.doHttp(TmplService.class, "/mobile/like/addShare.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                listener.onSuccess(baseEntity.getData());
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 检查验证码是否失效
     * @param validateCode 验证码
     * @param listener 回调
     */
    public void checkValidateCode(String validateCode, OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("validateCode", validateCode);
        HttpManager.doHttp(TmplService.class, "/mobile/api/community/election/checkValidateCode.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity entity = (BaseEntity) o;
                // Unlike the methods above, this checks isSuccess. A response delivered to
                // requestSucc but flagged unsuccessful goes to onFailed with the entity's message
                // instead of onSuccess.
                if(entity.isSuccess()){
                    listener.onSuccess(entity.getData());
                }else {
                    listener.onFailed(entity.getMessage());
                }
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }

    /**
     * 获取用户face
     * @param listener 回调
     */
    public void getFaceIdAndSign(OnPraiseListener listener){
        HashMap<String, Object> map = new HashMap<>();
        // Name and ID number are read from UserInfoUtils at call time rather than passed in, so
        // they reflect the user data held at that moment. UserApi declares the same path with
        // these same field names.
        map.put("name", UserInfoUtils.getRealName());
        map.put("idNumber", UserInfoUtils.getIdNo());
        HttpManager.doHttp(TmplService.class, "/mobile/getFaceIdAndSign.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity entity = (BaseEntity) o;
                // Same success check as checkValidateCode: an unsuccessful entity is reported
                // through onFailed with its message.
                if(entity.isSuccess()){
                    listener.onSuccess(entity.getData());
                }else {
                    listener.onFailed(entity.getMessage());
                }
            }

            @Override
            public void requestFail(int i, String s) {
                listener.onFailed(s);
            }
        });
    }


}
