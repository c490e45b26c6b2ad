/*
 * Pins the rules for WeChat authorization answers and for the bind ticket. answer builds a
 * SendAuth response the way the SDK callback would carry it and passes it to
 * WechatAuthManager.handleResponse. AccountFlow.authorizationStarted records the scene and state
 * that the next answer must match. The steps of the first test depend on each other, because each
 * answer uses up whatever authorization is pending. Time only moves through ShadowSystemClock.
 */
package com.dorrolia.social.account;

import static com.dorrolia.social.account.AccountFlow.authorizationStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.oauth.OAuthBindSession;
import com.dorrolia.social.oauth.WechatAuthManager;
import com.dorrolia.social.oauth.WechatAuthManager.AuthResult;
import com.dorrolia.social.oauth.WechatAuthManager.Scene;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules the WeChat flows rest on: an authorization answer is matched once to its state; a bind ticket is one-shot and expires. */
@RunWith(AppTestRunner.class)
public class OAuthRulesTest {

    private static AuthResult answer(String state, int errCode, String code) {
        SendAuth.Resp response = new SendAuth.Resp();
        response.state = state;
        response.errCode = errCode;
        response.code = code;
        // The application context is passed because handleResponse takes one; the result carries
        // the scene, the message, the success flag and the code.
        return WechatAuthManager.handleResponse(RuntimeEnvironment.getApplication(), response);
    }

    @Test
    public void authorizationAnswerCountsOnlyOnceAndOnlyForItsState() {
        // Nothing has been started, so even a successful answer is turned down as an expired
        // authorization state.
        assertEquals("微信授权状态已失效，请重试", answer("s1", BaseResp.ErrCode.ERR_OK, "c").getMessage());

        authorizationStarted(Scene.BIND, "s1");
        // A state mismatch still reports the pending scene but fails the check. The next answer,
        // which has the right state, then gets no scene at all, so the mismatch used up the
        // pending authorization.
        AuthResult forged = answer("other", BaseResp.ErrCode.ERR_OK, "c");
        assertEquals(Scene.BIND, forged.getScene());
        assertEquals("微信授权校验失败，请重试", forged.getMessage());
        assertNull(answer("s1", BaseResp.ErrCode.ERR_OK, "c").getScene());

        authorizationStarted(Scene.LOGIN, "s2");
        // A user cancel gives its own message, even though the state matches.
        assertEquals("已取消微信授权", answer("s2", BaseResp.ErrCode.ERR_USER_CANCEL, null).getMessage());

        authorizationStarted(Scene.LOGIN, "s3");
        // After three minutes a matching answer no longer succeeds, so a started authorization is
        // already stale by then.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        assertFalse(answer("s3", BaseResp.ErrCode.ERR_OK, "c").isSuccess());

        authorizationStarted(Scene.LOGIN, "s4");
        AuthResult ok = answer("s4", BaseResp.ErrCode.ERR_OK, "code4");
        assertTrue(ok.isSuccess());
        assertEquals("code4", ok.getCode());
    }

    @Test
    public void bindTicketIsTakenOnceAndExpiresAfterFiveMinutes() {
        // A ticket is handed out once, and the second take finds nothing.
        OAuthBindSession.save("t1");
        assertEquals("t1", OAuthBindSession.takeValidTicket());
        assertNull(OAuthBindSession.takeValidTicket());

        OAuthBindSession.save("t2");
        // Saving an empty ticket replaces the earlier one and counts as having no valid ticket.
        OAuthBindSession.save("");
        assertFalse(OAuthBindSession.hasValidTicket());

        OAuthBindSession.save("t3");
        // At four minutes the ticket is still valid, and after two more (six in total) it is gone.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        assertTrue(OAuthBindSession.hasValidTicket());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertNull(OAuthBindSession.takeValidTicket());
    }
}
