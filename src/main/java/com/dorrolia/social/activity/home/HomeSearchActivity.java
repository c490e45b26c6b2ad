/*
 * Shows a search screen with a text box, a horizontally paged carousel and a block of recent
 * search terms, and hands each search to SearchActivity through the "content" extra. A search can
 * start from the keyboard's search action or from the search icon. Both paths open SearchActivity,
 * hide the keyboard and then call saveLastSearch, which stores the terms as a JSON list of strings
 * under the "home_search" preference key. onResume rebuilds the history labels from that key each
 * time the screen comes back, so a term saved before leaving appears on return. Tapping a label
 * searches that term again without changing the stored order, and the delete icon empties the key
 * and hides the history block.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.SearchHomeAdapter;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.SearchHomeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.GalleryItemDecoration;
import com.dorrolia.social.widget.LabelsView;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private SearchHomeAdapter adapter;
    private List<SearchHomeBean> list=new ArrayList<>();
    /**
     * Trimmed term most recently written by saveLastSearch; may be empty if the box was blank.
     */
    private String lastSearchKeyWord = "";


    @Override
    protected int getContentView() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Focusing the box and forcing the soft input to ALWAYS_VISIBLE opens the keyboard on
        // entry, so the user can type at once.
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A horizontal list with PagerSnapHelper makes a fling settle on one item at a time, like
        // a gallery; GalleryItemDecoration lays out the spacing between items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GalleryItemDecoration(this));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new SearchHomeAdapter(list);
        recyclerView.setAdapter(adapter);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true for every action id, so it consumes all editor
                // actions, not only IME_ACTION_SEARCH.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        Intent intent = new Intent(HomeSearchActivity.this, SearchActivity.class);
                        // A blank box still sends "" as the content; saveLastSearch then stores
                        // nothing new for it.
                        intent.putExtra("content",editSearch.getText().toString().trim());
                        startActivity(intent);
                        KeyboardUtils.hideKeyboard(editSearch);
                        saveLastSearch();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        initHistoryTypes();
    }
    /**
     * Leaves llHistory's visibility untouched when the key is empty or parses to an empty or null
     * list; otherwise it shows the block and replaces all labels.
     */
    private void initHistoryTypes() {
        String json = (String) SharedPreferencesUtils.getParam(this,"home_search","");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<String> lastSearchList = GsonUtil.fromJson(json.trim(), new TypeToken<List<String>>() {
        }.getType());
        if(lastSearchList == null || lastSearchList.size() ==0){
            return;
        }

        llHistory.setVisibility(View.VISIBLE);
        List<LabelBean> labelBeans = new ArrayList<>();
        labelBeans.clear();
        for (int i = 0; i < lastSearchList.size(); i++) {
            LabelBean labelBean = new LabelBean();
            labelBean.setLablename(lastSearchList.get(i));
            labelBeans.add(labelBean);
        }
        labels.setSelectType(LabelsView.SelectType.SINGLE);
        labels.setMaxSelect(0);
        labels.setLabels(labelBeans, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                return data.getLablename();
            }
        });
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Copies the tapped term into the box so a later search icon tap or keyboard
                // search reuses it.
                editSearch.setText(label.getText().toString());
                Intent intent = new Intent(HomeSearchActivity.this, SearchActivity.class);
                intent.putExtra("content",label.getText().toString());
                startActivity(intent);
                KeyboardUtils.hideKeyboard(editSearch);

            }
        });
    }
    /**
     * Moves the current term to the front of the stored history and caps it at 20 entries.
     * Example: stored ["a","b","c"], user searches "b": remove gives ["a","c"], insert at 0 gives
     * ["b","a","c"]. With 20 stored and a new term, the list grows to 21 and only the first 20 are
     * written, so the oldest entry drops off.
     */
    private void saveLastSearch() {
        String lastSearch = (String) SharedPreferencesUtils.getParam(this,"home_search","");
        List<String> searchList = new ArrayList<>();
        if (!TextUtils.isEmpty(lastSearch)) {
            searchList = GsonUtil.fromJson(lastSearch.trim(), new TypeToken<List<String>>() {
            }.getType());
        }
        // Trimming makes " cat " and "cat" the same entry, so a repeat is moved rather than
        // duplicated.
        lastSearchKeyWord = editSearch.getText().toString().trim();
        // remove(Object) drops only the first equal entry; entries were unique when written here,
        // so that removes the old copy.
        searchList.remove(lastSearchKeyWord);
        if (!TextUtils.isEmpty(lastSearchKeyWord)) {
            searchList.add(0, lastSearchKeyWord);
        }
        // subList(0, 20) is a view of the first 20 entries, and it is serialised immediately.
        SharedPreferencesUtils.setParam(this,"home_search",GsonUtil.getJson(searchList.size() > 20 ? searchList.subList(0, 20) : searchList));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // HomeSearchActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel,R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Storing "" makes initHistoryTypes and saveLastSearch treat the history as empty;
                // the labels stay in the LabelsView but are hidden.
                SharedPreferencesUtils.setParam(this,"home_search","");
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search:
                // Only the search icon is guarded against rapid repeat taps; delete and cancel act
                // on every click.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(this,SearchActivity.class);
                intent.putExtra("content",editSearch.getText().toString().trim());
                startActivity(intent);
                KeyboardUtils.hideKeyboard(editSearch);
                saveLastSearch();
                break;
        }
    }

}
