/*
 * Drives the group-buy flow end to end under Robolectric. A merchant is certified and given a
 * store, then publishes a deal through the main screen's publish sheet. A buyer opens that deal by
 * deep link, favourites it, pays for two from the wallet and reviews the order after the store
 * redeems it. Each check reads either the screen or a table parsed from MerchantApi.state(), so
 * what the user sees and what the server stored are both verified. login writes the LoginState
 * preferences that the next built activity reads, so it must run before any screen is built for
 * that user. The static helpers are shared with the other merchant tests.
 */
package com.dorrolia.social.merchant;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.MerchantApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.JumpDispatchActivity;
import com.dorrolia.social.activity.merchant.MerchantDealConfirmActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.activity.merchant.MerchantDealPublishActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderDetailActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderListActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderReviewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A merchant publishes a deal; a user opens it from the deal link, favourites it, buys two from the wallet and reviews the used order. */
@RunWith(AppTestRunner.class)
public class GroupBuyTest {

    /**
     * Reuses the stored user for the phone or creates one, then writes a fresh token and the uid
     * into LoginState. It uses commit, which writes synchronously, so a screen built right after
     * sees the login. Calling it again with another phone switches the signed-in user, as the
     * tests do between merchant, buyer and leader.
     */
    static Store.User login(String phone) {
        Store.User user = Store.byPhone(phone) != null ? Store.byPhone(phone) : Store.create(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    /**
     * Reads the text of a TextView on the activity; the cast fails if the id names another kind of
     * view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The merchant's publish form, reached from the centre button's group-buy entry. */
    static JsonObject publishDeal(String phone, String title, String price) throws Exception {
        Store.User merchant = login(phone);
        // The merchant is certified and given a store before the main screen is built, and the
        // test waits until LoginState holds isCompany 1 before tapping the centre button.
        MerchantApi.certifyCompany(merchant.uid);
        MerchantApi.openStore(merchant.uid, "河畔烧烤", "滨江区江南大道 1 号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the merchant flag", () -> main.getSharedPreferences("LoginState", Context.MODE_PRIVATE).getInt("isCompany", 0) == 1);
        // The sheet appears asynchronously, so the dialog fragment is looked up by its tag only
        // after waitFor has seen it.
        tap(main, R.id.rl_select);
        waitFor("the publish sheet", () -> main.getFragmentManager().findFragmentByTag("ShortVideoDialog") != null);
        DialogFragment sheet = (DialogFragment) main.getFragmentManager().findFragmentByTag("ShortVideoDialog");
        TestSupport.waitOutTapGuard();
        sheet.getDialog().findViewById(R.id.ll_group_buy).performClick();
        MerchantDealPublishActivity publish = next(main, MerchantDealPublishActivity.class);
        // The store name on the form shows that the merchant's store has loaded before fields are
        // typed.
        waitFor("the merchant's store", () -> text(publish, R.id.tv_store).equals("河畔烧烤"));

        type(publish, R.id.et_title, title);
        type(publish, R.id.et_price, price);
        type(publish, R.id.et_origin_price, "199");
        type(publish, R.id.et_stock, "50");
        type(publish, R.id.et_valid_days, "30");
        type(publish, R.id.et_description, "锅底一份、肥牛两份");
        // The category tap is repeated on every poll until an AlertDialog is showing, so a tap
        // made too early is simply retried.
        waitFor("the categories", () -> {
            tap(publish, R.id.tv_category);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        // Picks the first entry of the category list, which the form then shows as 美食.
        pick(0);
        assertEquals("美食", text(publish, R.id.tv_category));

        tap(publish, R.id.iv_cover);
        // The cover tap starts the picker for a result, and answering that same intent with one
        // LocalMedia pointing at a three-byte temp file delivers it as the chosen image.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        // Publishing is refused ("请上传封面图") until the cover's upload has answered.
        waitFor("the publish answer", () -> "已提交审核".equals(lastToast()) || !tapped(publish, R.id.btn_publish));
        // Finds the stored deal by merchant uid and title and returns the first match; if none
        // matches, the method throws AssertionError.
        for (java.util.Map.Entry<String, JsonElement> entry : state("deals").entrySet()) {
            JsonObject deal = entry.getValue().getAsJsonObject();
            if (merchant.uid.equals(deal.get("merchantUid").getAsString()) && title.equals(deal.get("title").getAsString())) {
                return deal;
            }
        }
        throw new AssertionError("deal not stored");
    }

    /** Picks an item of the list dialog on screen. */
    static void pick(int position) {
        // populateItems creates the list's rows so getChildAt returns a view. After the click the
        // main looper is idled so the dialog's listener has run before the caller asserts.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).populateItems();
        TestSupport.waitOutTapGuard();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** One table of what the server keeps. */
    static JsonObject state(String table) {
        // Parses the whole server state on every call, so each read reflects the latest writes. A
        // table is picked by name, such as deals, orders or dealFavorites.
        return JsonParser.parseString(MerchantApi.state()).getAsJsonObject().getAsJsonObject(table);
    }

    /**
     * Taps and returns true, so a tap can sit inside a boolean condition, as in publishDeal's
     * wait.
     */
    static boolean tapped(Activity activity, int id) {
        tap(activity, id);
        return true;
    }

    static MerchantDealDetailActivity openDealLink(String dealId) {
        // Sends the deal's deep link to JumpDispatchActivity, as an external link would, and
        // returns the detail screen it starts, taken with next.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("changzanapp://merchant/deal/detail?dealId=" + dealId));
        JumpDispatchActivity dispatch = Robolectric.buildActivity(JumpDispatchActivity.class, link).setup().get();
        return next(dispatch, MerchantDealDetailActivity.class);
    }

    @Test
    public void merchantPublishesADealFromTheCentreButton() throws Exception {
        JsonObject deal = publishDeal("13980000001", "四人烧烤套餐", "128.5");
        assertEquals("128.5", deal.get("price").getAsString());
        assertEquals(1, deal.get("status").getAsInt());
        // The cover must be an https address, so the local temp file path has been replaced by its
        // upload's address.
        assertTrue(deal.get("coverImg").getAsString().startsWith("https://"));
    }

    @Test
    public void userOpensTheDealLinkFavouritesItAndBuysTwoFromTheWallet() throws Exception {
        String dealId = publishDeal("13980000002", "双人火锅", "88").get("dealId").getAsString();
        Store.User buyer = login("13980000003");
        // The wallet holds 20000 fen, which the confirm screen shows as 200, and its pay password
        // matches what the dialog will receive. payAuthed is set in LoginState before the detail
        // screen opens.
        WalletApi.account(buyer.uid).fen = 20000;
        WalletApi.account(buyer.uid).payPasswd = "135790";
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putInt("payAuthed", 1).commit();
        MerchantDealDetailActivity detail = openDealLink(dealId);
        waitFor("the deal", () -> text(detail, R.id.tv_title).equals("双人火锅"));
        assertTrue(text(detail, R.id.tv_price).contains("88"));
        // The description typed in publishDeal must appear in the detail groups, and that block
        // must be shown.
        assertTrue(StoreAndGuildTest.textOf(detail.findViewById(R.id.ll_detail_groups)).contains("锅底一份、肥牛两份"));
        assertTrue(detail.findViewById(R.id.ll_detail_groups).isShown());

        tap(detail, R.id.ll_favorite_entry);
        // The favourite counts once dealFavorites keeps an array under the buyer's uid that
        // contains the deal id.
        waitFor("the favourite", () -> state("dealFavorites").has(buyer.uid)
                && state("dealFavorites").getAsJsonArray(buyer.uid).toString().contains(dealId));

        tap(detail, R.id.tv_buy);
        MerchantDealConfirmActivity confirm = next(detail, MerchantDealConfirmActivity.class);
        waitFor("the deal to buy", () -> text(confirm, R.id.tv_title).equals("双人火锅"));
        // One plus tap raises the quantity from 1 to 2.
        tap(confirm, R.id.tv_plus);
        assertEquals("2", text(confirm, R.id.tv_quantity));
        waitFor("the balance", () -> text(confirm, R.id.tv_wallet_label).contains("200"));
        tap(confirm, R.id.tv_pay);
        waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The six digits go into the first EditText of the code view and must equal the wallet's
        // payPasswd.
        TestSupport.firstEditText(dialog.findViewById(R.id.vciv_code2)).setText("135790");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor("the payment answer", () -> "支付成功".equals(lastToast()));
        // Two deals at 88 cost 176.00, which is 17600 fen, so 2400 fen remain in the wallet.
        assertEquals(20000 - 17600, WalletApi.account(buyer.uid).fen);
        JsonObject order = null;
        // Keeps the last stored order of this buyer. The buyer is fresh here, so exactly one is
        // expected.
        for (java.util.Map.Entry<String, JsonElement> candidate : state("orders").entrySet()) {
            if (buyer.uid.equals(candidate.getValue().getAsJsonObject().get("uid").getAsString())) {
                order = candidate.getValue().getAsJsonObject();
            }
        }
        assertEquals("176.00", order.get("payAmount").getAsString());
        // Status 1 is what the order must hold right after the wallet payment.
        assertEquals(1, order.get("orderStatus").getAsInt());

        // The store checks the voucher; the order is then reviewed from My orders.
        MerchantApi.redeem(order.get("orderId").getAsString());
        // The list is built after redeem, so it loads the redeemed order.
        MerchantGroupOrderListActivity list = Robolectric.buildActivity(MerchantGroupOrderListActivity.class).setup().get();
        waitFor("my order", () -> ((RecyclerView) list.findViewById(R.id.rv_orders)).getAdapter().getItemCount() == 1);
        // tapRow also lays the list out, which the next line needs in order to read the first
        // row's tv_verify. Both units of the order show as redeemed, 2 of 2.
        OrdersAndRidersTest.tapRow(list.findViewById(R.id.rv_orders), 0);
        assertEquals("已核销 2/2 次", ((TextView) ((RecyclerView) list.findViewById(R.id.rv_orders)).getChildAt(0).findViewById(R.id.tv_verify)).getText().toString());
        MerchantGroupOrderDetailActivity mine = next(list, MerchantGroupOrderDetailActivity.class);
        // The detail screen adds its action bar buttons after loading; a single child is the
        // review action for a redeemed order.
        waitFor("the review action", () -> ((ViewGroup) mine.findViewById(R.id.ll_action_bar)).getChildCount() == 1);
        TestSupport.waitOutTapGuard();
        ((ViewGroup) mine.findViewById(R.id.ll_action_bar)).getChildAt(0).performClick();
        MerchantGroupOrderReviewActivity review = next(mine, MerchantGroupOrderReviewActivity.class);
        type(review, R.id.et_content, "锅底很香");
        tap(review, R.id.tv_submit);
        // The review counts only once the toast reads 感谢评价 and the server state contains the typed
        // text.
        waitFor("the review", () -> "感谢评价".equals(lastToast()) && MerchantApi.state().contains("锅底很香"));
    }
}
