/*
 * Exercises the album and model card screens that the archive web pages open through their bridge.
 * fromPage taps a hub item, calls the page's gotoActivity with a type code and takes the native
 * screen that starts. pick answers the screen's gallery request with local image files, and urls
 * reads the addresses the album grid holds after upload. The first test adds, views and deletes
 * photos and checks the share card. The second saves figures through the API, builds a card from
 * six photos and checks the url handed back to the web page. The page field links fromPage to that
 * last check, so fromPage must run first.
 */
package com.dorrolia.social.mine;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.FunctionHubTest.click;
import static com.dorrolia.social.mine.FunctionHubTest.openHub;
import static com.dorrolia.social.mine.FunctionHubTest.tapItem;
import static com.dorrolia.social.mine.MineTabTest.text;
import static com.dorrolia.social.mine.WebBridgeTest.callPage;
import static com.dorrolia.social.mine.WebBridgeTest.evaluated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.ImageViewPagerActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.activity.mine.MakeModeCardActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.SelectedImageListActivity;
import com.dorrolia.social.activity.mine.SelectedModeCardActivity;
import com.dorrolia.social.activity.mine.ShareFriendActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.HeadImageBean;
import com.dorrolia.social.bean.SelectedImageListBean;
import com.dorrolia.social.fragment.MineFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The album and the model card, opened by the archive pages' bridge codes, the full-screen viewers and the share card. */
@RunWith(AppTestRunner.class)
public class AlbumTest {

    /** The gallery answers the screen's pick with new image files. */
    static void pick(Activity screen, int count) throws Exception {
        // Each temp file's third byte is its index, so the files differ in content.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo" + i, ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, (byte) i});
            paths.add(photo.getPath());
        }
        pick(screen, paths);
    }

    /**
     * Each LocalMedia carries the file as both path and compressPath.
     */
    static void pick(Activity screen, List<String> paths) {
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCompressPath(path);
            chosen.add(media);
        }
        // The screen must have just started PictureSelectorActivity, and the result answers that
        // same intent.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    static List<String> urls(RecyclerView grid) {
        List<String> urls = new ArrayList<>();
        // Each grid item is read as a list bean's attach url. In the album the first item's url is
        // null, so an empty album gives a list of one.
        for (Object item : ((BaseQuickAdapter) grid.getAdapter()).getData()) {
            urls.add(((SelectedImageListBean.DataBean.ListBean) item).getAttacheUrl());
        }
        return urls;
    }

    /**
     * Set by fromPage and read through evaluated in the model card test, so it holds the last
     * archive page opened.
     */
    private static WebViewActivity page;

    /** Opens the hub's archive page and follows the page's bridge code to the native screen. */
    static <T extends Activity> T fromPage(MyFunctionActivity hub, String item, String code, Class<T> type) throws Exception {
        tapItem(hub, item);
        page = next(hub, WebViewActivity.class);
        // The page's bridge receives gotoActivity with a JSON type. In these tests code 2 opens
        // the album and code 1 opens the card templates.
        callPage(page, "gotoActivity", "{\"type\":\"" + code + "\"}");
        return next(page, type);
    }

    @Test
    public void photosAreAddedViewedAndDeleted() throws Exception {
        PersonPageTest.profile(MineTabTest.login("13680000031"), "nickname", "小影");
        MyFunctionActivity hub = openHub("13680000031");
        SelectedImageListActivity album = fromPage(hub, "名人档案", "2", SelectedImageListActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The empty album holds only its null first entry.
        waitFor("the empty album", () -> urls(grid).size() == 1);
        // Tapping that first entry starts the gallery, which pick answers with two files.
        click(grid, 0);
        pick(album, 2);
        waitFor("the two photos", () -> urls(grid).size() == 3);
        assertEquals(null, urls(grid).get(0));
        List<String> photos = urls(grid).subList(1, 3);
        // Each uploaded photo must get its own https address, and the two addresses must differ.
        assertTrue(photos.toString(), photos.get(0).startsWith("https://files.app.example/") && !photos.get(0).equals(photos.get(1)));

        // The third grid entry is the second photo. Its viewer shows one image, 1/1, whose imgUrl
        // is that photo's address, and tapping the picture finishes the viewer.
        click(grid, 2);
        Intent view = shadowOf(album).getNextStartedActivity();
        ImageViewPagerUrlActivity viewer = Robolectric.buildActivity(ImageViewPagerUrlActivity.class, view).setup().get();
        assertEquals("1/1", text(viewer, R.id.tv_num));
        ViewPager pages = viewer.findViewById(R.id.vp);
        assertEquals(photos.get(1), ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getArguments().getString("imgUrl"));
        TestSupport.waitOutTapGuard();
        viewer.findViewById(R.id.pv_pic).performClick();
        assertTrue(viewer.isFinishing());

        // tv_right switches to selection mode and then reads 取消. After the delete the grid holds
        // one url and no null entry, so index 0 in this mode selects the first photo.
        tap(album, R.id.tv_right);
        assertEquals("取消", text(album, R.id.tv_right));
        click(grid, 0);
        assertEquals("删除（1）", text(album, R.id.tv_bottom));
        tap(album, R.id.tv_bottom);
        // Deleting leaves only the second photo, and the counter resets to 删除（0）.
        waitFor("the album after deleting", () -> urls(grid).size() == 1 && text(album, R.id.tv_bottom).equals("删除（0）"));
        assertEquals(photos.get(1), urls(grid).get(0));

        // The Mine tab's share card shows the album.
        MainActivity main = MineTabTest.openMine(MineTabTest.login("13680000031")).get();
        // The share button on the MineFragment opens the share card, whose strip must list the one
        // remaining album photo.
        TestSupport.waitOutTapGuard();
        main.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof MineFragment)
                .findFirst().get().getView().findViewById(R.id.iv_share).performClick();
        RecyclerView strip = next(main, ShareFriendActivity.class).findViewById(R.id.recyclerViewImg);
        waitFor("the album on the share card", () -> strip.getAdapter().getItemCount() == 1);
        assertEquals(photos.get(1), ((HeadImageBean.DataBean) ((BaseQuickAdapter) strip.getAdapter()).getData().get(0)).getViewUrl());
    }

    /** The archive page saves the user's figures on the server. */
    static void saveArchive(String token, String json) throws Exception {
        // Posts the JSON with the token as Authorization and fails the test unless the answer is
        // 200.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.app.example/uc/v1/userinfo/updateBaseInfo").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void modelCardIsMadeFromSixPhotosAndTheFigures() throws Exception {
        MyFunctionActivity hub = openHub("13680000032");
        // The figures are saved through the API before the templates open, so the maker can read
        // them back.
        saveArchive((String) hub.getSharedPreferences("LoginState", 0).getAll().get("onceToken"),
                "{\"height\":\"172\",\"weight\":\"50\",\"threeDimensional\":\"86/60/88\",\"shoeSize\":\"37\",\"birthday\":\"2000-05-01\"}");
        SelectedModeCardActivity templates = fromPage(hub, "通告卡", "1", SelectedModeCardActivity.class);
        ViewPager pager = templates.findViewById(R.id.vp_pics);
        // There are three templates, and tapping the first picture opens the full-screen viewer at
        // 1/3.
        assertEquals(3, pager.getAdapter().getCount());
        TestSupport.waitOutTapGuard();
        pager.getChildAt(0).findViewById(R.id.pv_pic).performClick();
        ImageViewPagerActivity big = Robolectric.buildActivity(ImageViewPagerActivity.class, shadowOf(templates).getNextStartedActivity()).setup().get();
        assertEquals("1/3", text(big, R.id.tv_num));

        // A fake drag by minus the pager width moves one page forward, to the second template. The
        // maker then shows ll_two and the fields with the _two suffix.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        tap(templates, R.id.tv_make);
        // Six photos answer the picker that tv_make started, and then the maker opens.
        pick(templates, 6);
        MakeModeCardActivity maker = next(templates, MakeModeCardActivity.class);
        // The height text ends with a trailing space. Bust, waist, hips and shoe size joined in
        // that order give the asserted line.
        waitFor("the figures", () -> text(maker, R.id.tv_high_two).equals("身高 172cm "));
        assertEquals(View.VISIBLE, maker.findViewById(R.id.ll_two).getVisibility());
        assertEquals("胸围 86 腰围 60 臀围 88 鞋码 37", text(maker, R.id.tv_bust_two) + text(maker, R.id.tv_waist_two)
                + text(maker, R.id.tv_hips_two) + text(maker, R.id.tv_shoes_two));

        // The camera folder under external storage is created before tv_make is tapped.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        tap(maker, R.id.tv_make);
        // Making the card must finish both the maker and the templates screen.
        waitFor("the card uploaded", maker::isFinishing);
        assertTrue(templates.isFinishing());
        String sent = evaluated(page);
        // The archive page must receive onReceiveImageUrl with selectedType 3 and a single
        // uploaded jpg address.
        assertTrue(sent, sent.matches("javascript:onReceiveImageUrl\\('\\{\"selectedType\":3,\"url\":\\[\"https://files\\.app\\.example/\\w+\\.jpg\"]}'\\)"));
    }
}
