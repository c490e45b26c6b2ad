/*
 * Loads recommended tag groups, turns each group's plain name list into selectable tag objects,
 * and gives the groups to LabelNewItemAdapter together with the selection limit. The flags that
 * onClick reads are on the same tag objects in list, which is the list handed to the adapter.
 * Request code 1132 fetches the groups and 1130 saves the choice, and both answers come back
 * through onResponse. Skip, back and a successful save all leave through goMain.
 */
package com.dorrolia.social.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.LabelNewItemAdapter;
import com.dorrolia.social.bean.AddLabelSuccessBean;
import com.dorrolia.social.bean.DictionaryData;
import com.dorrolia.social.bean.RecommendLabelBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.GlobalConfigLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * New-user step after the profile: pick interest tags from the recommended groups, then enter the
 * app. The selection limit comes from dictionary entry 100102, as on the tag editing screen.
 */
public class ChooseLabelActivity extends BaseActivity implements NetCallBack, View.OnClickListener {

    private RecyclerView rvLeaveOne;
    /**
     * Same instance handed to the adapter; onClick scans the tags inside it for set flags.
     */
    private List<RecommendLabelBean.DataBean> list = new ArrayList<>();
    /**
     * Fallback limit, kept when dictionary entry 100102 is missing, blank or not all digits.
     */
    private int maxtags = 5;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_label;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        ((TextView) findViewById(R.id.tv_title)).setText("选择兴趣标签");
        rvLeaveOne = findViewById(R.id.rv_leave_one);
        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        DictionaryData en = GlobalConfigLogic.getDictionaryData(getApplicationContext(), 100102);
        // isDigitsOnly rejects signs and decimals, so a note of "8" gives 8 while "-3" or "4.5"
        // keeps 5.
        if (en != null && !TextUtils.isEmpty(en.getNote()) && TextUtils.isDigitsOnly(en.getNote())) {
            maxtags = Integer.parseInt(en.getNote());
        }
        // LabelNewItemAdapter counts selections in this preference.
        SharedPreferencesUtils.setParam(this, "tagsnum", 0);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("default", "");
        // Request code 1132 routes the answer to the tag-group branch of onResponse.
        postJson(reqMap, "https://api.social.example/uc/v1/userinfo/customtag/showAllTags", 1132, this);
    }

    @Override
    public void onClick(View view) {
        // Drops taps that FastCilckOneUtil reports as too quick, so a double tap does not send two
        // save requests.
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_skip) {
            goMain();
            return;
        }
        // Joins the names of every flagged tag across all groups with commas and no trailing
        // comma. For example, A flagged in group 1 and B, C flagged in group 2 give "A,B,C".
        String targetstr = "";
        for (RecommendLabelBean.DataBean group : list) {
            for (RecommendLabelBean.TagsBean tag : group.getTagsBean()) {
                if (tag.isFlag()) {
                    targetstr = targetstr.isEmpty() ? tag.getName() : targetstr + "," + tag.getName();
                }
            }
        }
        // Nothing flagged sends no request, including when the groups never loaded.
        if (targetstr.isEmpty()) {
            toast("请至少选择一个标签");
            return;
        }
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userTag", targetstr);
        postJson(reqMap, "https://api.social.example/uc/v1/userinfo/customtag/set", 1130, this);
    }

    @Override
    public void onBackPressed() {
        // Back acts like skip and opens the main screen instead of returning to the earlier step.
        goMain();
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from the main screen does not return here.
        finish();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        if (requestCode == 1132) {
            RecommendLabelBean bean = GsonUtil.getObject(result, RecommendLabelBean.class);
            // A failed or unreadable answer leaves list empty and no adapter set.
            if (bean == null || bean.getData() == null) {
                return;
            }
            for (RecommendLabelBean.DataBean group : bean.getData()) {
                // Each group arrives with only name strings in name2. They are wrapped as
                // unflagged tags with an empty second field, so the adapter and onClick have flags
                // to work with.
                List<RecommendLabelBean.TagsBean> tagsBeans = new ArrayList<>();
                if (group.getName2() != null) {
                    for (String name : group.getName2()) {
                        tagsBeans.add(new RecommendLabelBean.TagsBean(false, "", name));
                    }
                }
                group.setTagsBean(tagsBeans);
            }
            // Cleared before refilling, so a repeated answer does not duplicate groups.
            list.clear();
            list.addAll(bean.getData());
            rvLeaveOne.setLayoutManager(new LinearLayoutManager(this));
            // maxtags already holds the value read in init, because that happens before the
            // request is sent.
            rvLeaveOne.setAdapter(new LabelNewItemAdapter(R.layout.item_label_new, list, maxtags));
        } else if (requestCode == 1130) {
            AddLabelSuccessBean bean = GsonUtil.getObject(result, AddLabelSuccessBean.class);
            if (bean == null) {
                toast("保存失败，请重试");
            } else if (bean.getRetcode() == 200) {
                goMain();
            } else {
                toast("" + bean.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
