/*
 * Shows one of two fixed disclosure texts, selected by a string extra on the launching Intent.
 * Callers build that Intent with createIntent, passing TYPE_SDK or TYPE_PERSONAL. init reads the
 * extra back under the same key and picks both the title and the body from one boolean, so the two
 * always match. Tapping the back area finishes the activity.
 */
package com.dorrolia.social.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class PrivacyDisclosureActivity extends BaseActivity {
    /**
     * Of the two public type values, init compares only against TYPE_SDK, so TYPE_PERSONAL, null
     * or any unknown string all select the personal-information list.
     */
    public static final String TYPE_SDK = "sdk";
    public static final String TYPE_PERSONAL = "personal";
    /**
     * The key written by createIntent and read in init; if the two ever disagreed, the extra would
     * read as null and the personal list would always be shown.
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * These fields are package-private so that PrivacyDisclosureActivity_ViewBinding, in the same
     * package, can assign and clear them.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * For example, startActivity(createIntent(ctx, TYPE_SDK)) opens the third-party sharing list.
     */
    public static Intent createIntent(Context context, String type) {
        return new Intent(context, PrivacyDisclosureActivity.class).putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_privacy_disclosure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Sets a white status bar with dark font and dark navigation icons so they stay readable.
        // The rl_title view is given a top margin so the title is not drawn under the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        // The constant is the receiver of equals, so a missing extra (null) gives false instead of
        // throwing.
        boolean sdkDisclosure = TYPE_SDK.equals(type);
        // Title and body share the sdkDisclosure flag, so a title can never be paired with the
        // other list's body.
        tvTitle.setText(sdkDisclosure ? "第三方信息共享清单" : "个人信息收集清单");
        tvContent.setText(sdkDisclosure ? buildSdkList() : buildPersonalInfoList());
    }

    @OnClick({R.id.ll_back})
    public void onClick(View v) {
        // Only ll_back is routed to this handler, and the id check limits finish() to that view.
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Returns eight numbered entries separated by blank lines, each giving purpose, data involved
     * and usage scenario. The text is shown as is, so the numbering and spacing are maintained by
     * hand in the literal.
     */
    private String buildPersonalInfoList() {
        return "1. 相机权限\n"
                + "使用目的：扫码识别二维码、拍摄或上传头像/认证资料、短视频/直播/视频通话。\n"
                + "涉及信息：拍摄的照片、视频画面。\n"
                + "使用场景：扫一扫、资料上传、实名认证、视频发布、视频通话或直播开播。\n\n"
                + "2. 麦克风权限\n"
                + "使用目的：语音/视频通话、直播、录制视频或语音内容。\n"
                + "涉及信息：录音、通话语音、视频声音。\n"
                + "使用场景：畅聊通话、直播开播、短视频拍摄。\n\n"
                + "3. 相册/媒体/存储权限\n"
                + "使用目的：选择、上传、保存或分享图片、视频、文件，识别相册中的二维码。\n"
                + "涉及信息：用户主动选择的图片、视频、文件及保存到本地的图片。\n"
                + "使用场景：头像/背景图/企业资料/形象资料上传、聊天发送图片视频文件、海报保存、相册扫码。\n\n"
                + "4. 定位权限\n"
                + "使用目的：展示附近内容、填写服务或活动位置、发送位置。\n"
                + "涉及信息：粗略位置、精确位置、城市/地址信息。\n"
                + "使用场景：同城推荐、活动/服务位置、聊天发送位置。\n\n"
                + "5. 通知权限\n"
                + "使用目的：接收聊天消息、订单、活动、系统通知。\n"
                + "涉及信息：推送标识、通知状态。\n"
                + "使用场景：消息提醒、订单状态提醒、平台通知。\n\n"
                + "6. 设备与网络信息\n"
                + "使用目的：账号安全、登录认证、消息推送、崩溃分析、统计分析、基础反作弊和服务稳定性分析。\n"
                + "涉及信息：设备型号、系统版本、网络状态、运营商信息、SIM卡信息（ICCID、IMSI）、WLAN信息（SSID、BSSID）、应用版本、设备标识符。\n"
                + "使用场景：登录、一键登录、IM、推送、统计、问题排查。\n\n"
                + "7. 手机号及认证信息\n"
                + "使用目的：账号注册登录、一键登录、实名认证、企业认证。\n"
                + "涉及信息：手机号、认证令牌、姓名/身份认证结果、企业认证资料。\n"
                + "使用场景：短信登录、本机号码一键登录、实名认证、企业入驻/名企号认证。\n\n"
                + "8. 账号资料和用户主动提交内容\n"
                + "使用目的：完善个人主页、服务展示、社交互动、资料审核。\n"
                + "涉及信息：昵称、头像、学校、邮箱、身高、体重、胸围、腰围、臀围、正脸照、素颜照、自我介绍视频、形象卡、企业认证资料、聊天内容及用户主动上传的图片/视频/文件。\n"
                + "使用场景：编辑资料、模卡/形象资料、企业资料、聊天、发布内容、服务资料审核。";
    }

    /**
     * Same layout as buildPersonalInfoList but with ten entries. The fifth entry carries two extra
     * lines beyond the usual purpose, data and scenario lines.
     */
    private String buildSdkList() {
        return "1. 腾讯 IM/TUIKit/TUICallKit\n"
                + "使用目的：即时通讯、群聊、语音/视频通话。\n"
                + "涉及信息：用户标识、昵称、头像、聊天消息、设备和网络信息。\n"
                + "使用场景：畅聊、群聊、音视频通话。\n\n"
                + "2. 腾讯 LiteAV/UGCKit\n"
                + "使用目的：短视频录制编辑、播放、直播和音视频能力。\n"
                + "涉及信息：音视频内容、设备和网络信息。\n"
                + "使用场景：短视频、直播、视频播放。\n\n"
                + "3. 腾讯 Bugly\n"
                + "使用目的：崩溃收集和问题定位。\n"
                + "涉及信息：崩溃日志、设备型号、系统版本、应用版本。\n"
                + "使用场景：异常排查、稳定性分析。\n\n"
                + "4. 高德地图/定位 SDK\n"
                + "使用目的：定位、地图展示、地址搜索。\n"
                + "涉及信息：位置信息、设备和网络信息。\n"
                + "使用场景：附近内容、地图选点、发送位置。\n\n"
                + "5. 友盟+移动统计 SDK、友盟社会化分享 SDK、Mob ShareSDK\n"
                + "服务提供方：友盟同欣（北京）科技有限公司、北京锐讯灵通科技有限公司及相关服务提供方。\n"
                + "使用目的：统计分析、基础反作弊、应用稳定性分析、第三方平台分享。\n"
                + "涉及信息：设备信息（Android ID、OAID、IMEI、MAC地址、SIM卡IMSI、ICCID等）、网络信息（IP地址、运营商信息、网络状态、SSID、BSSID）、应用信息、应用使用日志、位置信息、分享内容。\n"
                + "使用场景：用户同意隐私政策后初始化SDK，在App启动、前后台切换、统计分析、分享至微信/QQ等第三方平台时使用。\n"
                + "第三方隐私政策链接：https://www.umeng.com/page/policy/\n\n"
                + "6. 微信 OpenSDK、QQ/Tencent OpenAPI、支付宝 SDK\n"
                + "使用目的：第三方分享、支付。\n"
                + "涉及信息：支付订单信息、分享内容、设备和网络信息。\n"
                + "使用场景：微信/QQ分享、微信支付、支付宝支付。\n\n"
                + "7. 阿里云 OSS、七牛 SDK\n"
                + "使用目的：图片、视频、文件上传与存储。\n"
                + "涉及信息：用户主动上传的图片、视频、文件，网络信息。\n"
                + "使用场景：资料上传、聊天文件、图片视频内容上传。\n\n"
                + "8. 阿里一键登录/运营商认证 SDK\n"
                + "使用目的：本机号码一键登录、手机号验证。\n"
                + "涉及信息：手机号认证令牌、运营商信息、网络状态、设备信息。\n"
                + "使用场景：一键登录、账号安全验证。\n\n"
                + "9. 极光/厂商推送 SDK\n"
                + "使用目的：消息和系统通知推送。\n"
                + "涉及信息：推送标识、设备信息、网络信息。\n"
                + "使用场景：聊天消息、订单通知、平台通知。\n\n"
                + "10. 广告 SDK\n"
                + "使用目的：广告展示和效果统计。\n"
                + "涉及信息：设备信息、网络信息、广告展示/点击数据。\n"
                + "使用场景：应用内广告内容展示。";
    }

}
