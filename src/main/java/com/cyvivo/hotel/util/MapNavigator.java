/*
 * Lets the user pick an installed map app and hands it a driving route to a given point.
 * showMapChooser checks three package names through the shared packageManager and shows an alert
 * when none is found. Otherwise it shows an ActionSheet whose item click builds a launch Intent
 * for the chosen app. The Baidu-package branch sends the coordinates as given, while the other two
 * first pass them through transformCoordinate. The sheet is kept in a field so dismissActionSheet
 * can hide it later.
 */
package com.cyvivo.hotel.util;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.library.base.module.BaseActivity;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapNavigator {

    /**
     * Set by showMapChooser only when at least one map app is found; otherwise it stays null or
     * keeps the previous sheet.
     */
    private ActionSheet actionSheet;

    /**
     * Assigned at the start of showMapChooser and read by isAppInstalled, so isAppInstalled must
     * only run after showMapChooser has set it.
     */
    private PackageManager packageManager;

    public void dismissActionSheet() {
        if (actionSheet != null) {
            actionSheet.hide();
        }
    }

    public void showMapChooser(BaseActivity activity, final LatLng latLng, final String poiName) {

        packageManager = activity.getPackageManager();
        // Labels are added in a fixed order, so the sheet's indexes depend on which apps are
        // installed.
        List<String> mapDatas = new ArrayList<>();
        if (isAppInstalled("com.baidu.BaiduMap")) {
            mapDatas.add("百度地图");
        }
        if (isAppInstalled("com.autonavi.minimap")) {
            mapDatas.add("高德地图");
        }
        if (isAppInstalled("com.tencent.map")) {
            mapDatas.add("腾讯地图");
        }


        // With no app found, an alert is shown and nothing is launched. Both buttons have empty
        // handlers, so clicking either one only closes the dialog.
        if (mapDatas.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("跳转提示");
            builder.setMessage("您未安装任何地图应用,建议您安装地图应用后重新导航。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            return;
        }


        activity.setTheme(R.style.ActionSheetStyleiOS7);
        final String[] items = mapDatas.toArray(new String[mapDatas.size()]);
        this.actionSheet = ActionSheet.createBuilder(activity)
                .setTitle("取消")
                .setItems(items)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {

                        // The index maps back to an app through its label, not its position. With
                        // only the second and third packages installed, index 0 is the second
                        // label and gives action 1. A label that matches none leaves action at -1,
                        // which no case handles.
                        String name = items[index];
                        int action = -1;
                        if (name.equals("百度地图")) {
                            action = 0;
                        } else if (name.equals("高德地图")) {
                            action = 1;
                        } else if (name.equals("腾讯地图")) {
                            action = 2;
                        }

                        double[] gaoDeCoordinate = transformCoordinate(latLng.latitude, latLng.longitude);
                        switch (action) {
                            case 0: {
                                // 百度地图
                                try {
                                    // Intent.getIntent parses this intent: URI, with the scheme
                                    // and package written inline, and throws URISyntaxException if
                                    // it cannot. The untransformed latitude and longitude go in as
                                    // given.
                                    Intent intent = Intent.getIntent("intent://map/direction?" +
                                            "destination=latlng:" + latLng.latitude + "," +
                                            latLng.longitude + "|name:我的目的地" +
                                            "&mode=driving&&" +
                                            "src=appname" + "#Intent;" +
                                            "scheme=bdapp;" +
                                            "package=com.baidu.BaiduMap;" +
                                            "end");
                                    activity.startActivity(intent);
                                } catch (URISyntaxException | ActivityNotFoundException e) {
                                    activity.showToast("打开百度地图失败,请您手动导航");
                                }
                                break;
                            }

                            case 1: {
                                // 高德地图
                                Intent intentGaodeMap = new Intent();
                                intentGaodeMap.setAction(Intent.ACTION_VIEW);
                                intentGaodeMap.addCategory(Intent.CATEGORY_DEFAULT);
                                // Index 1 of the transformed pair is the latitude and index 0 the
                                // longitude. The app name and poiName are concatenated without URL
                                // encoding.
                                String url = "androidamap://navi?" + "sourceApplication=" +
                                        activity.getResources().getString(R.string.app_name) + "&poiname=" + poiName + "&lat="
                                        + gaoDeCoordinate[1] + "&lon=" + gaoDeCoordinate[0] + "&dev=1&style=" + 2;
                                intentGaodeMap.setData(Uri.parse(url));
                                try {
                                    activity.startActivity(intentGaodeMap);
                                } catch (ActivityNotFoundException e) {
                                    activity.showToast("打开高德地图失败,请您手动导航");
                                }
                                break;
                            }

                            case 2: {
                                // 腾讯地图
                                Intent tencentMap = new Intent();
                                tencentMap.setAction(Intent.ACTION_VIEW);
                                tencentMap.addCategory(Intent.CATEGORY_DEFAULT);
                                // tocoord takes latitude first, then longitude, which is index 1
                                // and then index 0 of the transformed pair.
                                Uri url = Uri.parse("qqmap://map/routeplan?type=drive" +
                                        "&to=" + "我的目的地" + "&tocoord=" + gaoDeCoordinate[1] + "," + gaoDeCoordinate[0]);
                                tencentMap.setData(url);
                                // resolveActivity checks that some activity handles the Intent
                                // before it is started, with a separate toast when none does.
                                if (tencentMap.resolveActivity(activity.getPackageManager()) != null) {
                                    try {
                                        activity.startActivity(tencentMap);
                                    } catch (ActivityNotFoundException e) {
                                        activity.showToast("打开腾讯地图失败,请您手动导航");
                                    }
                                } else {
                                    activity.showToast("您尚未安装腾讯地图");
                                }
                                break;
                            }
                        }
                    }
                }).prepareViews();
    }

    /**
     * Returns {x, y}, where x pairs with longitude and y with latitude. The point is shifted by
     * fixed offsets and turned into polar form. Its radius and angle are each nudged by a small
     * sine or cosine term, and then it is turned back. For example, lat 0.006 and lon 0.0065 shift
     * to x = y = 0, so z = 0 and the result is {0, 0}.
     */
    public double[] transformCoordinate(double lat, double lon) {
        double[] coordinate = new double[2];
        // x_pi is pi times 3000 / 180, about 52.36; it only scales the arguments of the sine and
        // cosine corrections.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        coordinate[0] = z * Math.cos(theta);
        coordinate[1] = z * Math.sin(theta);
        return coordinate;
    }

    /**
     * @param packageName 包名
     */
    private boolean isAppInstalled(String packageName) {
        // An app counts as installed only when the package manager knows its package.
        try {
            // Flags 0 asks for basic package info only; a missing package surfaces as
            // NameNotFoundException rather than as a null result.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
