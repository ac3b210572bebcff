/*
 * Drives PraiseAdapterModel and one raw HttpManager call against the stub server that Launch
 * starts before every test. Each call goes through call(), which hands a fresh Answer to the model
 * as its listener and returns once Launch.await sees the done flag, so assertions read a finished
 * result. Repeat calls check the server's idempotence: a second like, collection or deletion
 * returns null data instead of a count.
 */
package com.sybero.bsd.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybero.bsd.common.widget.template.TmplService;
import com.yyt.net.http.HttpManager;
import com.yyt.net.listenner.OnRequestCallBackLisenner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import launcher.Launch;

@RunWith(RobolectricTestRunner.class)
public class PraiseAdapterModelTest {

    private final PraiseAdapterModel model = new PraiseAdapterModel();
    /**
     * Unique per test instance, so likes and collections left on the server by earlier tests do
     * not shift the counts.
     */
    private final String item = "item-" + System.nanoTime();

    /**
     * Serves both as the model's listener and as a raw HTTP callback; either path ends by setting
     * done.
     */
    static class Answer implements PraiseAdapterModel.OnPraiseListener<Object>, OnRequestCallBackLisenner {
        Object data;
        String failure;
        boolean done;

        public void onSuccess(Object obj) { data = obj; done = true; }
        public void onFailed(String message) { failure = message; done = true; }
        public void requestSucc(Object response) { onSuccess(response); }
        /**
         * Code and message are joined with a space, so a 404 with message "HTTP 404" becomes "404
         * HTTP 404".
         */
        public void requestFail(int errorCode, String errorMessage) { onFailed(errorCode + " " + errorMessage); }
    }

    private Answer call(Consumer<Answer> call) throws InterruptedException {
        final Answer answer = new Answer();
        call.accept(answer);
        Launch.await(() -> answer.done);
        return answer;
    }

    @Before
    public void startServer() throws Exception {
        Launch.startServer();
    }

    @Test
    public void likeIsCountedOnceAndCancelledOnce() throws Exception {
        assertEquals(1.0, call(a -> model.addLike(item, item, a)).data);
        assertNull(call(a -> model.addLike(item, item, a)).data);
        assertEquals(0.0, call(a -> model.cancelLike(item, item, a)).data);
        assertNull(call(a -> model.cancelLike(item, item, a)).data);
    }

    @Test
    public void collectionIsKeptOnceAndDeletedOnce() throws Exception {
        assertEquals(1.0, call(a -> model.addUserCollection(item, item, a)).data);
        // A different first argument with the same second one raises the count to 2.0; deleting
        // the first then leaves 1.0.
        assertEquals(2.0, call(a -> model.addUserCollection(item + "b", item, a)).data);
        assertNull(call(a -> model.addUserCollection(item, item, a)).data);
        assertEquals(1.0, call(a -> model.deleteDetailUserCollection(item, item, a)).data);
        assertNull(call(a -> model.deleteDetailUserCollection(item, item, a)).data);
    }

    @Test
    public void replyCanBeDeletedOnceAndSharesAddUp() throws Exception {
        Map<?, ?> reply = (Map<?, ?>) call(a -> model.addReply(item, "1", "写得好", a)).data;
        assertEquals("写得好", reply.get("content"));
        final String id = (String) reply.get("id");
        // Deletion answers with the deleted reply, whose id matches the one just created.
        assertEquals(id, ((Map<?, ?>) call(a -> model.deleteReply(id, "1", a)).data).get("id"));
        assertNull(call(a -> model.deleteReply(id, "1", a)).data);

        // Shares are not deduplicated: the same pair counts 1.0 then 2.0.
        assertEquals(1.0, call(a -> model.addShare(item, "1", a)).data);
        assertEquals(2.0, call(a -> model.addShare(item, "1", a)).data);
    }

    @Test
    public void validateCodeIsCheckedAndAWrongOneRefused() throws Exception {
        assertEquals("e1", ((Map<?, ?>) call(a -> model.checkValidateCode("EL2026", a)).data).get("electionId"));
        assertEquals("验证码无效", call(a -> model.checkValidateCode("XX0000", a)).failure);
    }

    @Test
    public void faceSignNeedsTheCertifiedNameAndIdNumber() throws Exception {
        assertEquals("请先完成实名认证", call(a -> model.getFaceIdAndSign(a)).failure);

        // Without realName and idNo in the profile the request fails; with them it returns a
        // 32-character faceId and a 64-character sign.
        Launch.profile("realName=李四;idNo=210102199001011234");
        Map<?, ?> sign = (Map<?, ?>) call(a -> model.getFaceIdAndSign(a)).data;
        assertEquals(32, ((String) sign.get("faceId")).length());
        assertEquals(64, ((String) sign.get("sign")).length());
    }

    @Test
    public void anUnknownPathFailsWithTheHttpMessage() throws Exception {
        Answer answer = call(a -> HttpManager.doHttp(TmplService.class, "/mobile/none.htm", new HashMap<String, Object>(), a));
        assertTrue(answer.failure, answer.failure.startsWith("404 HTTP 404"));
    }
}
