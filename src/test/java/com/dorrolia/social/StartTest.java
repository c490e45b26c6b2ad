/*
 * Tests the start sequence, with fresh preferences in every test. The launcher hands off to the
 * start page, whose consent panel and guide show only until consent is stored; a saved session or
 * a deal link leads past login. Each test sets up preferences or an intent, builds the first
 * activity and follows what it starts.
 */
package com.dorrolia.social;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dorrolia.social.activity.home.JumpDispatchActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.login.StartPageActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The launcher, the start page (consent, guide) and the deal link. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksConsentThenShowsGuideThenLogin() {
        Activity launcher = Robolectric.buildActivity(JumpDispatchActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        StartPageActivity start = next(launcher, StartPageActivity.class);
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_consent).getVisibility());

        tap(start, R.id.tv_agree);
        // The stored value is what the second test presets in order to skip the consent panel.
        assertEquals("agree", start.getSharedPreferences("isPlace", Context.MODE_PRIVATE).getString("agree", ""));
        // The guide's enter button is not in the hierarchy at once, so the wait lasts until it has
        // been inflated.
        waitFor("the guide page", () -> start.findViewById(R.id.tv_enter) != null);
        tap(start, R.id.tv_enter);
        // No session is stored, so entering leads to login.
        next(start, LoginActivity.class);
    }

    @Test
    public void savedSessionGoesStraightToMain() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("isPlace", Context.MODE_PRIVATE).edit()
                .putString("agree", "agree").putString("is_place", "no").commit();
        // No user is created on the server; the preferences alone, with the token "t", send the
        // start page on to main.
        context.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", "t").commit();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.ll_consent).getVisibility());
        waitFor("main to open", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dealLinkOpensTheDealPage() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("changzanapp://merchant/deal/detail?id=&dealId=42&shareCode=s1"));
        Activity launcher = Robolectric.buildActivity(JumpDispatchActivity.class, link).setup().get();
        // No waitFor: the launcher starts the deal page during setup itself.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MerchantDealDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("dealId"));
        assertEquals("s1", started.getStringExtra("shareCode"));
    }
}
