/*
 * Static helpers for order screens, most of which show a dialog and act on the user's choice. The
 * delete, cancel and complete dialogs pass the confirm tap to the caller's listener, pay relays
 * the chosen payment type, and help offers a phone call or an in-app web chat page. startNav lists
 * only the installed map apps and launches the chosen one through its URI scheme, converting
 * GCJ-02 coordinates to BD-09 for the app that needs them. startChat opens the chat screen for a
 * one-to-one conversation.
 */
package com.dorrolia.social.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.view.AllDialog;
import com.dorrolia.social.view.dialog.ChooseContactDialog;
import com.dorrolia.social.view.dialog.ChooseMapDialog;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.luck.picture.lib.tools.ValueOf;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class FastOrderLogic {

    /**
     * Used by gcj02_To_Bd09 as the angular scale for its small sine and cosine correction terms.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换
     * 即谷歌、高德转百度
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // Takes the point's radius and angle in the lng/lat plane, nudges each by a small term in
        // the other coordinate, then converts back and adds fixed offsets. The result array is
        // ordered latitude first, like the arguments.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double tempLat = z * Math.sin(theta) + 0.006;
        double tempLon = z * Math.cos(theta) + 0.0065;
        double[] gps = new double[]{tempLat, tempLon};
        return gps;
    }

    /**
     * 发起会话
     */
    public static void startChat(Activity activity, String id, String chatName) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1); //会话类型：单聊
        chatInfo.setId(id); //会话 ID
        chatInfo.setChatName(chatName); //会话标题（用于 C2C 聊天时的会话标题）
        Intent intent = new Intent(activity, ChatActivity.class);
        // The ChatInfo travels to ChatActivity as the "chatInfo" extra.
        intent.putExtra("chatInfo", chatInfo);
        activity.startActivity(intent);
    }

    public static void help(Activity activity) {
        ChooseContactDialog chooseContactDialog = new ChooseContactDialog(activity, R.style.ScreenTheme, 1);
        chooseContactDialog.show();
        // The listener is set right after show. Each choice does nothing when
        // FastCilckOneUtil.isFastClick() returns true, so a double tap does not start two calls or
        // open two pages.
        chooseContactDialog.setOnChooseListener(new ChooseContactDialog.OnChooseListener() {
            @Override
            public void takeOne() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                } else {
                    PhoneUtil.callPhoneStartActivity(activity, "4000000000");
                }
            }

            @Override
            public void takeTwo() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                } else {
                    // The stored nickname, defaulting to "", is inserted as the name query
                    // parameter of the web chat page.
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=" + SharedPreferencesUtils.getParam(activity, "nickName", "") + "&desc=app"));
                }
            }
        });
    }

    public static void deleteOrder(Activity activity, View.OnClickListener onClickListener) {
        AllDialog allDialog = new AllDialog(activity, R.style.ScreenTheme,
                "确认删除订单吗？",
                "订单一旦删除，将无法恢复，再考虑一下吧。",
                "再考虑下", "确认删除");
        allDialog.show();
        allDialog.setOnChooseListener(new AllDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                if (onClickListener != null) {
                    // Confirm calls onClick with a null view, so the caller's listener must not
                    // use its View argument; this holds for all three confirmation dialogs.
                    onClickListener.onClick(null);
                }
            }
        });
    }

    /**
     * orderStatusString is shown as the dialog's message text.
     */
    public static void cancleOrder(Activity activity, View.OnClickListener onClickListener, String orderStatusString) {
        AllDialog allDialog = new AllDialog(activity, R.style.ScreenTheme,
                "确认取消订单吗？",
                orderStatusString,
                "再等等", "确认");
        allDialog.show();
        allDialog.setOnChooseListener(new AllDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }
        });
    }

    public static void completeOrder(Activity activity, View.OnClickListener onClickListener) {
        AllDialog allDialog = new AllDialog(activity, R.style.ScreenTheme,
                "确认服务已完成吗？",
                "服务已完成了,动动小指确认下吧",
                "再等等", "确认");
        allDialog.show();
        allDialog.setOnChooseListener(new AllDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }
        });
    }

    public static void pay(Activity activity, String orderNum, ChoosePayTwoDialog.OnChooseListener onClickListener) {
        ChoosePayTwoDialog choosePayTwoDialog = new ChoosePayTwoDialog(activity, R.style.ScreenTheme, 0, orderNum);
        choosePayTwoDialog.show();
        choosePayTwoDialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                if (onClickListener != null) {
                    // The payment type chosen in the dialog is passed on unchanged; a null
                    // listener makes the choice a no-op.
                    onClickListener.takeConfirm(type);
                }
            }
        });
    }

    public static void alipay(Activity activity, String alipayQrCode) {
        // When the payment app is not installed, only a toast is shown and no intent is sent.
        if (!StringUtil.checkAliPayInstalled(activity.getApplicationContext())) {
            ToastUtil.show(" 请安装支付宝");
        } else {
            // The QR code string is appended as the qrcode parameter of the app's scheme URI and
            // opened with a VIEW intent.
            String alipayqr = "alipays://platformapi/startapp?saId=10000007&" + "qrcode=" + alipayQrCode;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(alipayqr);
            intent.setData(content_url);
            activity.startActivity(intent);
        }
    }

    public static void startNav(Activity activity, String latitude, String longitude, String shopName) {
        // The order of these checks sets the order of the list in the dialog, and the tapped
        // position indexes this same list.
        List<ChooseMapBean> mapBeanList = new ArrayList<>();
        if (Utils.isAvilible(activity.getApplicationContext(), "com.baidu.BaiduMap")) {
            ChooseMapBean btmapBean = new ChooseMapBean("百度地图");
            mapBeanList.add(btmapBean);
        }
        if (Utils.isAvilible(activity.getApplicationContext(), "com.autonavi.minimap")) {
            ChooseMapBean amapBean = new ChooseMapBean("高德地图");
            mapBeanList.add(amapBean);
        }
        if (Utils.isAvilible(activity.getApplicationContext(), "com.tencent.map")) {
            ChooseMapBean qqmapBean = new ChooseMapBean("腾讯地图");
            mapBeanList.add(qqmapBean);
        }
        if (mapBeanList.size() > 0) {
            ChooseMapDialog chooseMapDialog = new ChooseMapDialog(activity, R.style.ScreenTheme, mapBeanList);
            chooseMapDialog.show();
            chooseMapDialog.setOnChooseListener(new ChooseMapDialog.OnChooseListener() {
                @Override
                public void takeItem(int position) {
                    chooseMapDialog.dismiss();
                    // Dispatch is by display name, so these case labels must match the names
                    // created above.
                    switch (mapBeanList.get(position).getName()) {
                        case "百度地图":
                            goToBaiduMap(activity, latitude, longitude, shopName, false);
                            break;
                        case "高德地图":
                            goToAmap(activity, latitude, longitude, shopName, false);
                            break;
                        case "腾讯地图":
                            // The third app gets a walking route built inline, with the
                            // destination name and latitude,longitude as tocoord.
                            Uri uri = Uri.parse("qqmap://map/routeplan?type=walk&to=" + shopName + "&tocoord=" + latitude + "," + longitude + "&referer=" + "呼唤");
                            Intent intent = new Intent();
                            intent.setData(uri);
                            activity.startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            // When none of the three apps is installed, the user only sees a toast.
            ToastUtil.show("请安装地图");
        }

    }

    /**
     * 到百度地图
     */
    public static void goToBaiduMap(Context context, String latitude, String longitude, String shopName, boolean isHint) {
        double lat = ValueOf.toDouble(latitude);
        double lng = ValueOf.toDouble(longitude);

        double[] bdd09s = new double[2];
        // When either parsed value is zero, the conversion is skipped and the array keeps its
        // default zeros, so the location becomes "0.0,0.0".
        if (lat != 0 && lng != 0) {
            bdd09s = gcj02_To_Bd09(lat, lng);
        }


        String location = bdd09s[0] + "," + bdd09s[1];
        // When isHint is false, a driving route to the named destination is opened; when true,
        // navigation goes straight to the location.
        if (!isHint) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + shopName + "|latlng:" + location + "&mode=driving"));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + location));
            context.startActivity(intent);
        }
    }

    /**
     * 到高德地图
     */
    public static void goToAmap(Context context, String latitude, String longitude, String addressName, boolean isHint) {
        if (!isHint) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(
                            "amapuri://route/plan/?sid=BGVIS1&did=BGVIS2" + "&dlat=" + latitude
                                    + "&dlon=" + longitude + "&dname=" + addressName + "&dev=0&t=0"));
            // The explicit package means only that app can handle the intent; if it is missing,
            // the catch falls back to the navigation scheme.
            intent.setPackage("com.autonavi.minimap");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startGaoDeMapError(context, latitude, longitude, addressName);
            }
        } else {
            // This path has no catch, so an ActivityNotFoundException reaches the caller.
            Intent intent2 = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                            + "&poiname=" + addressName
                            + "&lat=" + latitude + "&lon=" + longitude + "&dev=1&style=2"));
            intent2.setPackage("com.autonavi.minimap");
            context.startActivity(intent2);
        }
    }


    /**
     * Fallback navigation intent for the same package; if that also has no handler, the exception
     * is caught and nothing happens.
     */
    private static void startGaoDeMapError(Context context, String latitude, String longitude, String poiAddress) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                            + "&poiname=" + poiAddress
                            + "&lat=" + latitude + "&lon=" + longitude + "&dev=1&style=2"));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }
}
