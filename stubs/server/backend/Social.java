/*
 * Part of the stand-in backend server (see StubServer): login, file uploads, likes, collections,
 * replies, shares, validate codes and the face sign-in service's id and sign.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class Social {

    private final Set<String> likes = new HashSet<>();
    private final Set<String> collections = new HashSet<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private final Map<String, JsonObject> replies = new HashMap<>();
    private final Map<String, String> uploads = new HashMap<>();
    private int nextReplyId = 1;

    static void register(StubServer server) {
        Social social = new Social();
        JsonObject users = server.data.getAsJsonObject("users");
        JsonObject codes = server.data.getAsJsonObject("validateCodes");
        server.on("/mobile/auth/login.htm", p -> {
            JsonObject user = users.getAsJsonObject(String.valueOf(p.get("mobile")));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.addProperty("token", sha256(p.get("mobile") + System.nanoTime()).substring(0, 24));
            return StubServer.ok(data);
        });
        server.on("/mobile/api/common/uploadFile.htm", social::upload);
        server.on("/mobile/like/addLike.htm", p -> social.toggle(social.likes, p.get("type") + ":" + p.get("likeId"), true, "已点赞"));
        server.on("/mobile/like/cancelLike.htm", p -> social.toggle(social.likes, p.get("type") + ":" + p.get("likeId"), false, "未点赞"));
        server.on("/mobile/userCollection/addUserCollection.htm", p -> social.toggle(social.collections, p.get("type") + ":" + p.get("productId"), true, "已收藏"));
        server.on("/mobile/userCollection/deleteDetailUserCollection.htm", p -> social.toggle(social.collections, p.get("type") + ":" + p.get("productId"), false, "未收藏"));
        server.on("/mobile/like/addShare.htm", p -> {
            int count = social.shares.merge(p.get("likeId"), 1, Integer::sum);
            return StubServer.ok(new JsonPrimitive(count));
        });
        server.on("/mobile/reply/addReply.htm", social::addReply);
        server.on("/mobile/reply/deleteReply.htm", p -> {
            JsonObject reply = social.replies.remove(p.get("type") + ":" + p.get("id"));
            return reply == null ? StubServer.fail("评论不存在") : StubServer.ok(reply);
        });
        server.on("/mobile/api/community/election/checkValidateCode.htm", p -> {
            JsonElement election = codes.get(String.valueOf(p.get("validateCode")));
            return election == null ? StubServer.fail("验证码无效") : StubServer.ok(election);
        });
        server.on("/mobile/getFaceIdAndSign.htm", Social::faceIdAndSign);
    }

    /**
     * Adds or removes the key; answers how many keys of that kind (the part before ':') are set.
     */
    private JsonObject toggle(Set<String> set, String key, boolean add, String refusal) {
        if (add ? !set.add(key) : !set.remove(key)) {
            return StubServer.fail(refusal);
        }
        String kind = key.substring(0, key.indexOf(':') + 1);
        return StubServer.ok(new JsonPrimitive(set.stream().filter(k -> k.startsWith(kind)).count()));
    }

    private JsonObject addReply(Map<String, String> p) {
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", String.valueOf(nextReplyId++));
        reply.addProperty("topicId", p.get("topicId"));
        reply.addProperty("content", p.get("content"));
        replies.put(p.get("type") + ":" + reply.get("id").getAsString(), reply);
        return StubServer.ok(reply);
    }

    private JsonObject upload(Map<String, String> p) {
        JsonObject files = new JsonObject();
        for (Map.Entry<String, String> part : p.entrySet()) {
            String url = "/files/" + uploads.size() + "/" + part.getValue();
            uploads.put(url, part.getKey());
            files.addProperty(part.getKey(), url);
        }
        JsonObject answer = StubServer.ok(files);
        answer.addProperty("fileCount", files.size());
        return answer;
    }

    /**
     * The sign-in service's face id and sign, computed from the name and id number.
     */
    private static JsonObject faceIdAndSign(Map<String, String> p) {
        String name = p.get("name");
        String idNumber = p.get("idNumber");
        if (name == null || name.isEmpty() || idNumber == null || idNumber.isEmpty()) {
            return StubServer.fail("请先完成实名认证");
        }
        JsonObject data = new JsonObject();
        data.addProperty("faceId", sha256("face:" + name + ":" + idNumber).substring(0, 32));
        data.addProperty("sign", sha256("sign:" + idNumber + ":" + name));
        return StubServer.ok(data);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
