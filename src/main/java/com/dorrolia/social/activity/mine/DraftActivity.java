/*
 * Keeps one in-memory list that the adapter shares, refills it from the per-user JSON in
 * SharedPreferences on every onResume, and shows it in a three-column grid. The managing flag
 * decides whether a tap toggles a bean's selected flag or opens the draft. Deleting removes the
 * selected beans, writes the remaining list back under the same key and leaves selection mode.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.micro.PublishShortActivity;
import com.dorrolia.social.adapter.DraftVideoAdapter;
import com.dorrolia.social.bean.DraftsBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoEditerActivity;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The saved video drafts ("drafts" + userId, written by the editor and the episode form). A tap
 * reopens a draft in the editor, or an episode draft (one with an episode number) in the episode
 * form; "manage" switches to selection so the picked drafts can be deleted.
 */
public class DraftActivity extends BaseActivity {
    /**
     * The adapter holds this same instance, so every change here must be followed by a notify
     * call.
     */
    private final List<DraftsBean> list = new ArrayList<>();
    private DraftVideoAdapter adapter;
    private TextView tvManage;
    private TextView tvDelete;
    private boolean managing;
    /**
     * Built once in init() from the stored user id; onResume and deleteSelected both read and
     * write this one key.
     */
    private String key;

    @Override
    protected int getContentView() {
        return R.layout.activity_draft;
    }

    @Override
    protected void init() {
        key = "drafts" + SharedPreferencesUtils.getParam(this, "userId", "");
        tvManage = findViewById(R.id.tv_manage);
        tvDelete = findViewById(R.id.tv_delete);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DraftVideoAdapter(R.layout.item_person_video, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            DraftsBean bean = list.get(position);
            if (managing) {
                bean.setSelected(!bean.isSelected());
                adapter.notifyItemChanged(position);
            } else {
                // An empty belongNum opens the editor and any other value opens the episode form;
                // both get the whole bean and its video path.
                startActivity(new Intent(this, StringUtil.isEmpty(bean.getBelongNum()) ? TCVideoEditerActivity.class : PublishShortActivity.class)
                        .putExtra("draftsBean", bean)
                        .putExtra("key_video_editer_path", bean.getVideoPath()));
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvManage.setOnClickListener(v -> setManaging(!managing));
        tvDelete.setOnClickListener(v -> deleteSelected());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared and reloaded on each resume so changes saved by the editor or the episode form
        // show on return; any unsaved selection is replaced by what is stored.
        list.clear();
        String json = (String) SharedPreferencesUtils.getParam(this, key, "");
        if (!StringUtil.isEmpty(json)) {
            // The TypeToken subclass keeps the generic element type, so Gson builds DraftsBean
            // objects rather than maps.
            List<DraftsBean> drafts = GsonUtil.getGson().fromJson(json, new TypeToken<List<DraftsBean>>() {
            }.getType());
            list.addAll(drafts);
        }
        adapter.notifyDataSetChanged();
    }

    private void setManaging(boolean manage) {
        managing = manage;
        tvManage.setText(manage ? "完成" : "管理");
        tvDelete.setVisibility(manage ? TextView.VISIBLE : TextView.GONE);
        // The adapter gets 1 in selection mode and 0 otherwise, followed by a redraw of every row.
        adapter.setType(manage ? 1 : 0);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        // Removal goes through the iterator; removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        for (Iterator<DraftsBean> it = list.iterator(); it.hasNext(); ) {
            if (it.next().isSelected()) {
                it.remove();
            }
        }
        // Rewrites the whole stored list, even when nothing was selected.
        SharedPreferencesUtils.setParam(this, key, GsonUtil.getJson(list));
        // Leaving selection mode also redraws the grid, so the removed beans disappear without a
        // separate notify.
        setManaging(false);
    }
}
