/*
 * A search screen for appointments. It loads a list of hot keywords from the server into a
 * wrapping list. It also keeps up to 20 recent search terms as a JSON string list in shared
 * preferences under "appointment_search", and these are redrawn as labels on every resume.
 * Submitting a search, tapping a hot keyword or tapping a history label each opens
 * AppointmentSearchNewFindActivity with the term in the "content" extra. Network replies come back
 * through onResponse, and the request code passed with each post decides which branch handles
 * them.
 */
package com.dorrolia.social.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.HotKeyAdapter;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.SuccessHotKeyBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AutoLineFeedLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.LabelsView;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointmentSearchNewActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.recyclerViewFind)
    RecyclerView recyclerViewFind;
    private HotKeyAdapter adapter;
    private String lastSearchKeyWord = "";
    /**
     * The adapter is built on this same list instance, so onResponse refills it in place and calls
     * notifyDataSetChanged, and item clicks read the tapped term from it by position.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.ll_top).statusBarColor(R.color.transparent)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // The reply arrives later in onResponse under code 1243.
        getHotKey();
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        recyclerViewFind.setLayoutManager(autoLineFeedLayoutManager);
        adapter = new HotKeyAdapter(R.layout.item_hotkey, list);
        recyclerViewFind.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                startActivity(new Intent(AppointmentSearchNewActivity.this, AppointmentSearchNewFindActivity.class).putExtra("content", list.get(position)));
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, yet true is returned for
                // every action, so all editor actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchKey();
                    // The trimmed text is passed even when it is empty; saveLastSearch then skips
                    // storing an empty term.
                    startActivity(new Intent(AppointmentSearchNewActivity.this, AppointmentSearchNewFindActivity.class).putExtra("content", editSearch.getText().toString().trim()));
                    KeyboardUtils.hideKeyboard(editSearch);
                    //保存搜索记录
                    saveLastSearch();
                }
                return true;
            }
        });
    }

    private void getHotKey() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        // Asks for the first page of hot keywords; code 1243 routes the reply to the hot-key
        // branch of onResponse.
        postJson(map, "https://api.appointment.example/uc/v1/serve/index/hotkey", 1243, this);
    }

    private void getSearchKey() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchKey", editSearch.getText().toString().trim());
        // The reply is routed to the 1244 branch of onResponse.
        postJson(map, "https://api.appointment.example/uc/v1/serve/index/search", 1244, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_appointment_search_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is rebuilt on each resume, so a term saved just before opening the result screen
        // shows up when the user comes back.
        initHistoryTypes();
    }

    private void initHistoryTypes() {
        String strLabelHistory = (String) SharedPreferencesUtils.getParam(this, "appointment_search", "");
        // An empty value means nothing was ever saved or the history was cleared by the delete
        // button; the panel's visibility is then left unchanged.
        if (TextUtils.isEmpty(strLabelHistory)) return;
        List<String> historyList = GsonUtil.fromJson(strLabelHistory.trim(), new TypeToken<List<String>>() {
        }.getType());
        if (historyList == null || historyList.size() == 0) return;
        llHistory.setVisibility(View.VISIBLE);
        final List<LabelBean> labelList = new ArrayList<>();
        labelList.clear();
        // Wraps each stored term in a LabelBean so LabelsView can show it through the text
        // provider below.
        for (int a = 0; a < historyList.size(); a++) {
            LabelBean l = new LabelBean();
            l.setLablename(historyList.get(a));
            labelList.add(l);
        }
        labels.setSelectType(LabelsView.SelectType.SINGLE);
        labels.setMaxSelect(0);
        labels.setLabels(labelList, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                return data.getLablename();
            }
        });
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(final TextView label, Object data, int position) {
                // Taps for which isFastClick reports true are dropped, so a double tap does not
                // open two result screens.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Unlike the keyboard search, a label tap does not reorder or save the history.
                editSearch.setText(label.getText().toString());
                startActivity(new Intent(AppointmentSearchNewActivity.this, AppointmentSearchNewFindActivity.class).putExtra("content", label.getText().toString()));
                KeyboardUtils.hideKeyboard(editSearch);
            }
        });
    }

    /**
     * 保存记录
     */
    private void saveLastSearch() {
        // The history is most-recent-first and has no duplicates.
        String strHistory = (String) SharedPreferencesUtils.getParam(this, "appointment_search", "");
        List<String> historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(strHistory)) {
            historyList = GsonUtil.fromJson(strHistory.trim(), new TypeToken<List<String>>() {
            }.getType());
        }
        lastSearchKeyWord = editSearch.getText().toString().trim();
        int position = -1;
        // An exact, case-sensitive repeat of a term is removed first, so adding it at the front
        // moves it up rather than duplicating it. For example, ["a","b","c"] with a search for "b"
        // becomes ["a","c"] and then ["b","a","c"].
        if ((position = historyList.indexOf(lastSearchKeyWord)) >= 0) {
            historyList.remove(position);
        }
        if (!TextUtils.isEmpty(lastSearchKeyWord)) {
            historyList.add(0, lastSearchKeyWord);
        }
        // 最多保留20条历史记录
        if (historyList.size() > 20) {
            // Keeps the 20 newest entries, so a 21st search drops the oldest term at the end.
            historyList = historyList.subList(0, 20);
        }
        SharedPreferencesUtils.setParam(this, "appointment_search", GsonUtil.getJson(historyList));
    }

    @Override
    public void onResponse(boolean isStatus, int what, String result) throws Exception {
        SuccessBaseBean successBaseBean;
        SuccessHotKeyBean successHotKeyBean;
        switch (what) {
            case 1243:
                successHotKeyBean = GsonUtil.getObject(result, SuccessHotKeyBean.class);
                // The shown keywords are replaced only on retcode 200 with a non-empty list; on
                // any other reply the current list stays.
                if (successHotKeyBean.getRetcode() == 200 && successHotKeyBean.getData().size() > 0) {
                    list.clear();
                    list.addAll(successHotKeyBean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1244:
                successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick handler through the generated
        // AppointmentSearchNewActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_cancel, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete:
                // Storing an empty string makes initHistoryTypes treat the history as absent, and
                // hiding the panel removes the old labels from view at once.
                SharedPreferencesUtils.setParam(this, "appointment_search", "");
                llHistory.setVisibility(View.GONE);
                break;
        }
    }
}
