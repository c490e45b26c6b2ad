/*
 * Lets the user publish a gathering notice for the notice whose id and title arrive in the
 * launching Intent. On start, it reads a region JSON asset into three parallel wheel lists and
 * builds a date-time picker. Taps on the time or place labels open those pickers, and the choices
 * are written back into the labels. The confirm tap checks the labels and every text field, then
 * posts them as JSON under request code 1060. onResponse picks that code out and either shows a
 * success dialog that closes the screen or toasts the server message.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.view.dialog.SendGatherSuccessDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SendGatherMessageActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gather_time)
    TextView tvGatherTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_gather_address)
    TextView tvGatherAddress;
    @BindView(R.id.et_gather_address)
    EditText etGatherAddress;
    @BindView(R.id.et_gather_name)
    EditText etGatherName;
    @BindView(R.id.et_gather_phone)
    EditText etGatherPhone;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Notice id from the Intent extra "id"; sent as noticeId.
     */
    private String id;
    private String title;
    private OptionsPickerView pickerView;
    //省市区选择器
    private List<CityBean> addressList = new ArrayList<>();
    /**
     * Wheel lists for province, city and district; options2Items.get(i) and options3Items.get(i)
     * belong to options1Items.get(i), so all three share the province index.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    //记录省id
    private String provinceId = "";
    //市id
    private String cityId = "";
    //记录区id
    private String districtId = "";
    //初始化地址
    private String address = "";
    /**
     * Built once in init and reused on every time-label tap.
     */
    private TimePickerView mStartDatePickerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_send_gather_message;
    }

    @Override
    protected void init() {
        tvTitle.setText("发送集合通知");
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // Both extras are read without a null check and go straight into the request map.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initStartTimePicker();
        initAddress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and attaches the @OnClick handler through the
        // generated SendGatherMessageActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm, R.id.tv_gather_address, R.id.tv_gather_time})
    public void onClick(View view) {
        // One handler for the four views listed in @OnClick.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The label checks compare against the placeholder "请选择", so a label still showing it
            // counts as unpicked. Each check toasts and returns, so only the first missing item is
            // reported.
            case R.id.tv_confirm:
                //确定
                if ("请选择".equals(tvGatherTime.getText().toString())) {
                    toast("请选择集合时间");
                    return;
                }
                if ("请选择".equals(tvGatherAddress.getText().toString())) {
                    toast("请选择集合地点");
                    return;
                }
                if (StringUtil.isEmpty(etGatherAddress.getText().toString())) {
                    toast("请输入详细地址");
                    return;
                }
                if (StringUtil.isEmpty(etGatherName.getText().toString())) {
                    toast("请输入联系人");
                    return;
                }
                if (StringUtil.isEmpty(etGatherPhone.getText().toString())) {
                    toast("请输入手机号码");
                    return;
                }
                if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("请输入集合要求");
                    return;
                }
                sendGather();
                break;
            case R.id.tv_gather_address:
                //集合地点
                KeyboardUtils.hideKeyboard(tvGatherAddress);
                showPickerView();
                break;
            case R.id.tv_gather_time:
                //集合时间
                KeyboardUtils.hideKeyboard(tvGatherTime);
                mStartDatePickerView.show();
                break;
        }
    }

    /*
     * 发送集合
     * */
    private void sendGather() {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("noticeId", id);
        // The picker writes "yyyy-MM-dd HH:mm", so appending ":00" adds seconds; a label ending
        // "09:30" is sent as "09:30:00".
        map.put("callTime", tvGatherTime.getText().toString() + ":00");
        map.put("linker", etGatherName.getText().toString());
        map.put("linkerPhone", etGatherPhone.getText().toString());
        // The picked region text and the typed detail are joined with no separator; label "AB"
        // plus detail "C" gives "ABC".
        map.put("callAddress", tvGatherAddress.getText().toString() + etGatherAddress.getText().toString());
        map.put("callRequirement", editContent.getText().toString());
        // The request code 1060 is how onResponse tells this reply apart.
        postJson(map, "https://api.gather-app.example/uc/v1/notice/call/publish", 1060, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int tag, String response) throws Exception {
        // isSuccess is not read; only the tag and the retcode in the parsed body decide the
        // branch.
        if (tag == 1060) {
            SuccessBaseBean basebean = GsonUtil.getObject(response, SuccessBaseBean.class);
            if (basebean.getRetcode() == 200) {
                SendGatherSuccessDialog dialog = new SendGatherSuccessDialog(this, R.style.ScreenTheme, 0);
                dialog.show();
                dialog.setOnChooseListener(new SendGatherSuccessDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {
                        finish();
                    }
                });
            } else {
                // The + "" makes a null message print as "null" rather than pass null to toast.
                toast(basebean.getMsg() + "");
            }
        }
    }

    //显示省市区三级联动
    private void showPickerView() {
        // A new picker is built on each tap and fed the lists filled by initAddress.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                tvGatherAddress.setText(tx);
                provinceId = addressList.get(options1).getId() + "";
                // The size checks keep get(options2) and get(options3) from indexing empty city or
                // district lists, whose wheels hold only padding.
                if (addressList.get(options1).getCity() != null && addressList.get(options1).getCity().size() > 0) {
                    cityId = addressList.get(options1).getCity().get(options2).getId() + "";
                    if (addressList.get(options1).getCity().get(options2).getArea() != null && addressList.get(options1).getCity().get(options2).getArea().size() > 0) {
                        districtId = addressList.get(options1).getCity().get(options2).getArea().get(options3).getId() + "";
                    }
                }
                address = tx;
            }
        }).setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }


    /*
     * 时间选择器
     * */
    private void initStartTimePicker() {
        //设置当前时间
        Calendar calendar = Calendar.getInstance();
        // The picker's allowed range runs from startCalendar to endCalendar.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(TimeUtil.parseStringToDate("1970-01-01"));
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months start at 0, so 11 is December.
        endCalendar.set(2099, 11, 31);
        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, int clickPosition) {
                // This format is what sendGather extends with ":00" when it builds callTime.
                tvGatherTime.setText(TimeUtil.formatToString(date, "yyyy-MM-dd HH:mm"));
                mStartDatePickerView.dismiss();
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)//间距倍数
                .setDividerColor(getResources().getColor(R.color.divider))//设置分割线的颜色
                .setRangDate(startCalendar, endCalendar)
                .setDate(calendar)
                .build(0);
    }

    /**
     * 获取省市区联动数据
     */
    private void initAddress() {//获取省市区联动数据
        String addressString = readAssetsFile("region.json");//读取资源文件
        Type addressType = new TypeToken<List<CityBean>>() {
        }.getType();
        List<CityBean> addressJson = (List<CityBean>) GsonUtil.fromJson(addressString, addressType);
        // The same list object is kept so the selection listener can look up ids by wheel index.
        addressList = addressJson;
        for (int i = 0; i < addressJson.size(); i++) {//遍历省份
            options1Items.add(addressJson.get(i).getName());
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第一级）
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（第二级）
            // A province with null cities still gets one "" city holding one "" district, so the
            // three lists stay the same length.
            if (addressJson.get(i).getCity() != null) {
                for (int j = 0; j < addressJson.get(i).getCity().size(); j++) {//遍历该省份的所有城市
                    cityList.add(addressJson.get(i).getCity().get(j).getName());
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    if (addressJson.get(i).getCity().get(j).getArea() == null || addressJson.get(i).getCity().get(j).getArea().size() == 0) {
                        city_AreaList.add("");
                    } else {
                        if (addressJson.get(i).getCity().get(j).getArea().size() > 0) {
                            for (int k = 0; k < addressJson.get(i).getCity().get(j).getArea().size(); k++) {//该城市对应地区所有数据
                                city_AreaList.add(addressJson.get(i).getCity().get(j).getArea().get(k).getName());
                            }
                        }
                    }
                    areaList.add(city_AreaList);
                }
            } else {
                cityList.add("");
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                city_AreaList.add("");
                areaList.add(city_AreaList);
            }
            //省市区
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
    }

    /**
     * Reads an asset as UTF-8 and joins the lines with no line breaks, which is fine for JSON.
     * After an IOException it returns whatever was read so far, possibly "".
     */
    public String readAssetsFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        BufferedReader reader = null;
        String line;
        try {
            is = getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            while (null != (line = reader.readLine())) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and reader are closed in finally so they are released on both the normal
            // path and the error path.
            try {
                if (null != is) {
                    is.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
