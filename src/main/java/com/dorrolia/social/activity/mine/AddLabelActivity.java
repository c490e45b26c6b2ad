/*
 * Lets the user manage custom profile tags. Existing tags arrive in the launching intent and are
 * shown in imageLayout as removable chips behind a leading add chip, while a grid of recommended
 * categories is loaded from the server. Picking a category fills imageLayoutTj with its suggested
 * tags, and tapping one of them, or entering a name in the edit dialog, posts an add request.
 * Every network call passes this activity to postJson as the callback, and onResponse dispatches
 * on the request code: 1130 appends the created tag as a removable chip and 1132 rebuilds the
 * category list. Deleting a chip posts a delete request and removes the chip locally at once.
 */
package com.dorrolia.social.activity.mine;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.AddLabelAdapter;
import com.dorrolia.social.bean.AddLabelSuccessBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.RecommendLabelBean;
import com.dorrolia.social.bean.TagsBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.view.dialog.EditLabelDialog;
import com.dorrolia.social.widget.AddLabelFirstLayout;
import com.dorrolia.social.widget.AddLabelLayout;
import com.dorrolia.social.widget.AddLabelRecommendLayout;
import com.dorrolia.social.widget.TagsLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NetCallBack so that it can hand itself to each postJson call and receive the replies
 * in onResponse.
 */
public class AddLabelActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.image_layout)
    TagsLayout imageLayout;
    @BindView(R.id.image_layout_tj)
    TagsLayout imageLayoutTj;
    @BindView(R.id.rv_leave_one)
    RecyclerView rvLeaveOne;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Tracks the removable tag chips currently in imageLayout; a chip is added here and to the
     * layout together, and removed from both on delete.
     */
    private ArrayList<AddLabelLayout> mViewListCreate = new ArrayList<>();


    private List<MyCenterBean.DataBean.CustomTagsBean> list = new ArrayList<>();

    private AddLabelAdapter addLabelAdapter;
    /**
     * Backing list of the category grid; onResponse refills it in place and then notifies the
     * adapter, and the item click handler reads and flags its entries.
     */
    private List<TagsBean> topics = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_add_label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the onClick handler through AddLabelActivity_ViewBinding;
        // until this runs those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        tvTitle.setText("标签");
        //设置沉浸式导航栏
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        // The caller may pass the user's current tags as a serializable list under "list"; the
        // unchecked cast assumes that element type.
        List<MyCenterBean.DataBean.CustomTagsBean> myTagList = (List<MyCenterBean.DataBean.CustomTagsBean>) getIntent().getSerializableExtra("list");
        if (myTagList != null) {
            // All three branches add the same leading "+ 自定义" chip that opens the edit dialog, and
            // only a non-empty list adds removable chips after it, so two existing tags give the
            // layout three children.
            if (myTagList.size() > 0) {
                // One params object is shared by every chip added in this branch.
                MarginLayoutParams layoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                AddLabelFirstLayout mView = new AddLabelFirstLayout(this, 2);
                mView.setTv_name("+ 自定义");
                mView.setOnAddBuildingListener(new AddLabelFirstLayout.OnAddListener() {
                    @Override
                    public void onAddBuilding() {
                        showEditDialog();
                    }
                });
                imageLayout.addView(mView, layoutParams);
                for (int i = 0; i < myTagList.size(); i++) {
                    AddLabelLayout mViewAdd = new AddLabelLayout(this, 2);
                    mViewAdd.setTv_name(myTagList.get(i).getUserTag());
                    mViewAdd.setLabelId(myTagList.get(i).getId());
                    // Each listener captures its own chip, so a delete removes exactly that chip:
                    // it sends the chip's id to the server, then drops it from the tracking list
                    // and the layout without waiting for the reply.
                    mViewAdd.setOnDeleteBuildingListener(new AddLabelLayout.OnDeleteBuildingListener() {
                        @Override
                        public void onDelBuilding() {
                            deleteLabel(mViewAdd.getLabelId());
                            mViewListCreate.remove(mViewAdd);
                            imageLayout.removeView(mViewAdd);
                        }
                    });
                    mViewListCreate.add(mViewAdd);
                    imageLayout.addView(mViewAdd, layoutParams);
                }
            } else {
                MarginLayoutParams layoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                String TAG = "+ 自定义";
                AddLabelFirstLayout mView = new AddLabelFirstLayout(this, 2);
                mView.setTv_name(TAG);
                mView.setOnAddBuildingListener(new AddLabelFirstLayout.OnAddListener() {
                    @Override
                    public void onAddBuilding() {
                        showEditDialog();
                    }
                });
                imageLayout.addView(mView, layoutParams);
            }
        } else {
            MarginLayoutParams layoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            String TAG = "+ 自定义";
            AddLabelFirstLayout mView = new AddLabelFirstLayout(this, 2);
            mView.setTv_name(TAG);
            mView.setOnAddBuildingListener(new AddLabelFirstLayout.OnAddListener() {
                @Override
                public void onAddBuilding() {
                    showEditDialog();
                }
            });
            imageLayout.addView(mView, layoutParams);
        }
        // The grid has three columns, so five categories fill two rows (3 + 2).
        addLabelAdapter = new AddLabelAdapter(R.layout.item_label, topics);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvLeaveOne.setLayoutManager(gridLayoutManager);
        rvLeaveOne.setAdapter(addLabelAdapter);
        // Single selection: the handler clears every flag, marks the tapped entry, redraws the
        // grid and replaces the suggestion chips with the tapped category's tags.
        addLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < topics.size(); i++) {
                    topics.get(i).setSelected(false);
                }
                topics.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                // The divider is shown once a category has been picked.
                viewLine.setVisibility(View.VISIBLE);
                // Clearing first keeps the previous category's suggestions from piling up under
                // the new ones.
                imageLayoutTj.removeAllViews();
                // A category with null or empty tags leaves the suggestion area empty.
                if (topics.get(position).getTags() != null) {
                    if (topics.get(position).getTags().size() > 0) {
                        MarginLayoutParams layoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        for (int i = 0; i < topics.get(position).getTags().size(); i++) {
                            AddLabelRecommendLayout mView1 = new AddLabelRecommendLayout(AddLabelActivity.this, 2);
                            mView1.setTv_name(topics.get(position).getTags().get(i));
                            mView1.setOnAddBuildingListener(new AddLabelRecommendLayout.OnAddListener() {
                                @Override
                                public void onAddBuilding() {
                                    // Updates the chip's status before posting; a successful reply
                                    // adds a new removable chip to imageLayout, while this
                                    // suggestion chip stays where it is.
                                    mView1.setTvStatus(1);
                                    addLabel(mView1.getTv_name().getText().toString());
                                }
                            });
                            imageLayoutTj.addView(mView1, layoutParams);
                        }
                    }
                }
            }
        });
        // Requested last, after the adapter exists, because the 1132 reply calls
        // notifyDataSetChanged on it.
        getRecommendLabel();
    }


    /**
     * The back area and the right title button both just close the screen, since additions and
     * deletions were already posted as they happened.
     */
    @OnClick({R.id.ll_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }

    private void getRecommendLabel() {
        Map<String, Object> map = new HashMap<>();
        map.put("default", "");
        // Request code 1132 routes the reply to the category branch of onResponse.
        postJson(map, "https://api.app.example/uc/v1/userinfo/customtag/showAllTags", 1132, this);
    }

    private void showEditDialog() {
        // The dialog opens with empty initial text; the name it returns through takeName goes
        // straight to addLabel.
        EditLabelDialog editLabelDialog = new EditLabelDialog(this, R.style.ScreenTheme, "");
        editLabelDialog.show();
        editLabelDialog.setOnChooseListener(new EditLabelDialog.OnChooseListener() {
            @Override
            public void takeName(String name) {
                addLabel(name);
            }
        });
    }


    /**
     * Posts the tag name under "userTag" with code 1130; the dialog and the suggestion chips both
     * go through here, so a new chip appears only once the server returns the created tag.
     */
    private void addLabel(String label) {
        Map<String, Object> map = new HashMap<>();
        map.put("userTag", label);
        postJson(map, "https://api.app.example/uc/v1/userinfo/customtag/set", 1130, this);
    }

    /**
     * Posts the id under "tagId" with code 1131; onResponse handles no 1131 case, so the reply
     * triggers nothing here.
     */
    private void deleteLabel(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagId", id);
        postJson(map, "https://api.app.example/uc/v1/userinfo/customtag/del", 1131, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean b, int requestCode, String message) throws Exception {
        switch (requestCode) {
            case 1130:
                AddLabelSuccessBean object = GsonUtil.getObject(message, AddLabelSuccessBean.class);
                // A chip is added only for retcode 200 with non-null data, and it is built from
                // the first element of the data list; otherwise the server message is shown as a
                // toast.
                if (object.getRetcode() == 200 && object.getData() != null) {
                    MarginLayoutParams layoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    AddLabelLayout mView = new AddLabelLayout(this, 2);
                    mView.setTv_name("" + object.getData().get(0).getUserTag());
                    mView.setLabelId(object.getData().get(0).getId());
                    // Deletes behave the same way as the chips built in init.
                    mView.setOnDeleteBuildingListener(new AddLabelLayout.OnDeleteBuildingListener() {
                        @Override
                        public void onDelBuilding() {
                            deleteLabel(mView.getLabelId());
                            mViewListCreate.remove(mView);
                            imageLayout.removeView(mView);
                        }
                    });
                    mViewListCreate.add(mView);
                    imageLayout.addView(mView, layoutParams);
                } else {
                    toast("" + object.getMsg());
                }
                break;
            case 1132:
                RecommendLabelBean object1 = GsonUtil.getObject(message, RecommendLabelBean.class);
                // A missing or empty list leaves the current categories untouched; otherwise
                // topics is cleared and rebuilt, with each category unselected, labelled by name1
                // and given a copy of name2 as its tags. For example, two categories, one with
                // tags ["a","b"] and one without, give two grid cells, and the second has null
                // tags, so clicking it shows no suggestions.
                if (object1.getData() != null) {
                    if (object1.getData().size() > 0) {
                        topics.clear();
                        for (int i = 0; i < object1.getData().size(); i++) {
                            TagsBean tagsBean = new TagsBean();
                            tagsBean.setSelected(false);
                            tagsBean.setName(object1.getData().get(i).getName1());
                            if (object1.getData().get(i).getName2() != null) {
                                if (object1.getData().get(i).getName2().size() > 0) {
                                    List<String> names = new ArrayList<String>();
                                    names.clear();
                                    for (int j = 0; j < object1.getData().get(i).getName2().size(); j++) {
                                        names.add(object1.getData().get(i).getName2().get(j));
                                    }
                                    tagsBean.setTags(names);
                                }
                            }
                            topics.add(tagsBean);
                        }
                        addLabelAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
