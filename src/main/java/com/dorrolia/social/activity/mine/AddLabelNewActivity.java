/*
 * Lets the user pick profile tags from server-recommended groups and add free-text custom tags,
 * then sends all chosen names together. init reads the user's existing tags from the intent, sets
 * the tag limit and requests the recommended groups. The 1132 reply marks matching recommended
 * tags as selected, fills the RecyclerView and builds the custom chip row in imageLayout. The
 * running tag count is kept in tagsnum and mirrored to SharedPreferences under "tagsnum", which
 * showEditDialog reads back before allowing another custom tag. Pressing tv_right joins every
 * custom name and every selected recommended name into one comma-separated string and posts it; a
 * 1130 reply with retcode 200 and data closes the screen.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.LabelNewItem01Adapter;
import com.dorrolia.social.adapter.LabelNewItemAdapter;
import com.dorrolia.social.bean.AddLabelSuccessBean;
import com.dorrolia.social.bean.DictionaryData;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.RecommendLabelBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.GlobalConfigLogic;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.EditLabelDialog;
import com.dorrolia.social.widget.AddLabelFirstLayout;
import com.dorrolia.social.widget.AddLabelLayout;
import com.dorrolia.social.widget.TagsLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddLabelNewActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.image_layout)
    TagsLayout imageLayout;
    @BindView(R.id.rv_leave_one)
    RecyclerView rvLeaveOne;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Recommended tag groups from the 1132 reply; each group's TagsBean flags record which tags
     * are selected, and onClick reads those flags when submitting.
     */
    private List<RecommendLabelBean.DataBean> list = new ArrayList<>();
    /**
     * Custom tag chip views currently in the row; a chip's delete listener removes it from here as
     * well as from imageLayout.
     */
    private ArrayList<AddLabelLayout> mViewListCreate = new ArrayList<>();
    private LabelNewItemAdapter labelNewItemAdapter;
    private List<MyCenterBean.DataBean.CustomTagsBean> customTagsBeans;
    private List<MyCenterBean.DataBean.CustomTagsBean> customLabelBeans = new ArrayList<>();
    private int postion1;
    private int postion2;
    private String name;
    private LabelNewItem01Adapter labelNewItem01Adapter;
    /**
     * Tags counted toward maxtags: existing tags matched to recommendations and custom chips built
     * on first load, plus custom tags added, minus chips deleted.
     */
    private int tagsnum = 0;
    /**
     * Upper bound on tags; the default is 5, and init may replace it with the dictionary entry's
     * note.
     */
    private int maxtags = 5;

    @Override
    protected void init() {
        tvTitle.setText("标签");
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // customTagsBeans reads the "list" extra and customLabelBeans is a copy of it. customTagsBeans is only read when marking
        // recommended tags as selected. customLabelBeans feeds the chip row and is edited as chips
        // are added or removed.
        customTagsBeans = (List<MyCenterBean.DataBean.CustomTagsBean>) getIntent().getSerializableExtra("list");
        customLabelBeans = customTagsBeans == null ? null : new ArrayList<>(customTagsBeans);
        DictionaryData en = GlobalConfigLogic.getDictionaryData(getApplicationContext(), 100102);
        // When the entry is missing or its note is empty the default stays; otherwise the note is
        // parsed as an integer and becomes the limit.
        if (en != null && !TextUtils.isEmpty(en.getNote())) {
            maxtags = Integer.parseInt(en.getNote());
        }
        // The chip row is drawn only after this request answers, in the 1132 branch of onResponse.
        getRecommendLabel();
    }

    /**
     * 自定义标签
     */
    private void customLabel(boolean firstflag) {
        // Null or empty customLabelBeans yields only the add chip; otherwise the add chip comes
        // first, then one removable chip per custom tag in list order. firstflag is true only for
        // the first build from onResponse, so each chip is counted once; rebuilds after adding a
        // tag pass false because takeName has already counted the new one.
        if (customLabelBeans != null && customLabelBeans.size() > 0) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            AddLabelFirstLayout mViewAdd = new AddLabelFirstLayout(this, 2);
            mViewAdd.setTv_name("+ 自定义");
            mViewAdd.setOnAddBuildingListener(new AddLabelFirstLayout.OnAddListener() {
                @Override
                public void onAddBuilding() {
                    showEditDialog();
                }
            });
            imageLayout.addView(mViewAdd, lp);
            for (int i = 0; i < customLabelBeans.size(); i++) {
                // bean is captured so the delete listener removes exactly this entry, even after
                // earlier deletions have shifted the indices.
                final MyCenterBean.DataBean.CustomTagsBean bean = customLabelBeans.get(i);
                AddLabelLayout mViewAdd1 = new AddLabelLayout(this, 2);
                mViewAdd1.setTv_name(customLabelBeans.get(i).getUserTag());
                mViewAdd1.setLabelId(customLabelBeans.get(i).getId());
                mViewAdd1.setOnDeleteBuildingListener(new AddLabelLayout.OnDeleteBuildingListener() {
                    @Override
                    public void onDelBuilding() {
                        // Deleting a chip frees a slot: the count drops by one and is written back
                        // so showEditDialog sees the lower value.
                        tagsnum--;
                        customLabelBeans.remove(bean);
                        mViewListCreate.remove(mViewAdd1);
                        imageLayout.removeView(mViewAdd1);
                        SharedPreferencesUtils.setParam(AddLabelNewActivity.this, "tagsnum", tagsnum);
                    }
                });
                mViewListCreate.add(mViewAdd1);
                imageLayout.addView(mViewAdd1, lp);
                if (firstflag) {
                    tagsnum++;
                }
            }
        } else {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            String[] strs = {"+ 自定义"};
            AddLabelFirstLayout mViewAdd = new AddLabelFirstLayout(this, 2);
            mViewAdd.setTv_name(strs[0]);
            mViewAdd.setOnAddBuildingListener(new AddLabelFirstLayout.OnAddListener() {
                @Override
                public void onAddBuilding() {
                    showEditDialog();
                }
            });
            imageLayout.addView(mViewAdd, lp);
        }
    }

    private void showEditDialog() {
        // The count is reloaded from SharedPreferences, so the limit check uses the last stored
        // value. Example with maxtags 5: a stored count of 4 opens the dialog, while 5 shows the
        // limit toast.
        tagsnum = (Integer) SharedPreferencesUtils.getParam(this, "tagsnum", 0);
        if (tagsnum > maxtags - 1) {
            ToastUtil.show("最多添加" + maxtags + "标签");
            return;
        }
        EditLabelDialog editLabelDialog = new EditLabelDialog(this, R.style.ScreenTheme, "");
        editLabelDialog.show();
        editLabelDialog.setOnChooseListener(new EditLabelDialog.OnChooseListener() {
            @Override
            public void takeName(String name) {
                // The new tag is counted and stored, then the whole row is cleared and rebuilt
                // from customLabelBeans, so the new chip appears last with its own delete
                // listener.
                tagsnum++;
                SharedPreferencesUtils.setParam(AddLabelNewActivity.this, "tagsnum", tagsnum);
                customLabelBeans.add(new MyCenterBean.DataBean.CustomTagsBean(name));
                imageLayout.removeAllViews();
                // false stops customLabel from adding every existing chip to the count a second
                // time.
                customLabel(false);
            }
        });
    }

    private void getRecommendLabel() {
        // {"default":""}
        HashMap<String, String> reqMap = new HashMap<>();
        // The body is the single entry "default" with an empty value; onResponse handles the reply
        // under request code 1132.
        reqMap.put("default", "");
        postJson(reqMap, "https://api.social.example/uc/v1/userinfo/customtag/showAllTags", 1132, this);
    }

    private void addLabel(String name) {
        HashMap<String, String> reqMap = new HashMap<>();
        // userTag carries the whole comma-joined list built in onClick, not a single tag.
        reqMap.put("userTag", name);
        postJson(reqMap, "https://api.social.example/uc/v1/userinfo/customtag/set", 1130, this);
    }

    private void deleteLabel(String targetstr) {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("tagIds", targetstr);
        postJson(reqMap, "https://api.social.example/uc/v1/userinfo/customtag/del", 1131, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and wires the @OnClick handler for ll_back and
        // tv_right.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // Each name is put in front, so the string ends up in reverse order: custom tags
                // [a, b] give "b,a", and a selected recommended tag c then makes "c,b,a". If
                // nothing is chosen, the empty string is still sent.
                String targetstr = "";
                for (int j = 0; j < customLabelBeans.size(); j++) {
                    if (!StringUtil.isEmpty(targetstr)) {
                        targetstr = customLabelBeans.get(j).getUserTag() + "," + targetstr;
                    } else {
                        targetstr = customLabelBeans.get(j).getUserTag();
                    }
                }
                // Only recommended tags whose flag is set are added; unflagged tags in every group
                // are skipped.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getTagsBean().size(); j++) {
                        if (list.get(i).getTagsBean().get(j).isFlag()) {
                            if (!StringUtil.isEmpty(targetstr)) {
                                targetstr = list.get(i).getTagsBean().get(j).getName() + "," + targetstr;
                            } else {
                                targetstr = list.get(i).getTagsBean().get(j).getName();
                            }
                        }
                    }
                }
                addLabel(targetstr);
                break;
        }
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1132:
                RecommendLabelBean recommendLabelBean = GsonUtil.getObject(result, RecommendLabelBean.class);
                // When data is null or empty, nothing is drawn: no adapter and no chip row.
                if (recommendLabelBean.getData() != null && recommendLabelBean.getData().size() > 0) {
                    for (int i = 0; i < recommendLabelBean.getData().size(); i++) {
                        // A group whose name2 list is empty is left as parsed and gets no rebuilt
                        // TagsBean list.
                        if (recommendLabelBean.getData().get(i).getName2().size() > 0) {
                            List<RecommendLabelBean.TagsBean> tagsBeans = new ArrayList<>();
                            for (int j = 0; j < recommendLabelBean.getData().get(i).getName2().size(); j++) {
                                // Every recommended name starts unselected with an empty tag id;
                                // the loop below selects the ones the user already has.
                                tagsBeans.add(new RecommendLabelBean.TagsBean(false, "", recommendLabelBean.getData().get(i).getName2().get(j)));
                            }
                            for (int j = 0; j < tagsBeans.size(); j++) {
                                for (int k = 0; k < customTagsBeans.size(); k++) {
                                    // A recommended name equal to one of the user's existing tags
                                    // is marked selected and takes that tag's id. The tag is then
                                    // dropped from customLabelBeans so it does not show again as a
                                    // custom chip, and it counts toward the limit. Example: with
                                    // existing tags "x" and "y" and "x" recommended, "x" is
                                    // selected, only "y" stays as a chip, and tagsnum counts 1
                                    // here plus 1 when customLabel(true) builds the chip for "y".
                                    if (tagsBeans.get(j).getName().equals(customTagsBeans.get(k).getUserTag())) {
                                        tagsBeans.get(j).setFlag(true);
                                        tagsBeans.get(j).setTagId(customTagsBeans.get(k).getId());
                                        customLabelBeans.remove(customTagsBeans.get(k));
                                        tagsnum++;
                                    }
                                }

                            }
                            recommendLabelBean.getData().get(i).setTagsBean(tagsBeans);
                        }
                    }
                    // list starts empty and is filled only here, so the adapter sees all groups
                    // with their rebuilt tag lists.
                    list.addAll(recommendLabelBean.getData());
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
                    rvLeaveOne.setLayoutManager(linearLayoutManager);
                    rvLeaveOne.setAdapter(labelNewItemAdapter = new LabelNewItemAdapter(R.layout.item_label_new, list, maxtags));
                    customLabel(true);
                    // The count is stored only after both the matches and the chips from
                    // customLabel(true) are included, which gives showEditDialog its starting
                    // value.
                    SharedPreferencesUtils.setParam(this, "tagsnum", tagsnum);
                }
                break;
            case 1130:
                AddLabelSuccessBean addLabelSuccessBean = GsonUtil.getObject(result, AddLabelSuccessBean.class);
                // Only retcode 200 with non-null data closes the screen; any other reply shows its
                // msg and leaves the screen open for another try.
                if (addLabelSuccessBean.getRetcode() == 200 && addLabelSuccessBean.getData() != null) {
                    finish();
                } else {
                    toast("" + addLabelSuccessBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        // Layout resource for this screen.
        return R.layout.activity_add_label_new;
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
