/*
 * Keeps one helper per activity in a static weak-keyed map, filled by with (which get, from and
 * getInstance call) and emptied by release. Each public share method turns its data into a title,
 * description, link and optional image url and passes them to open. open fills in defaults, builds
 * a web card and opens the share board, and shareListener then toasts the outcome on the activity
 * if it still exists. release should run when the activity ends, because it also releases the
 * share SDK's hold on that activity.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shares hotels, rooms, articles, trends and the app itself through Umeng's share board (WeChat,
 * WeChat moments, QQ, QZone). One helper per activity: with/get/from/getInstance all give the
 * activity's helper, and release() drops it when the activity goes.
 */
public class ShareHelper {

    /**
     * Link shared when the item has no page of its own.
     */
    public static final String DOWNLOAD_URL = "http://www.hotel.example/protocol_web/download.html";
    private static final String APP_TITLE = "示例网，为你鼓掌";
    private static final String APP_DESCRIPTION = "情侣主题酒店预订与交流平台";

    /**
     * Weak keys let a finished activity's entry drop out even if release is skipped. All reads and
     * writes lock on ShareHelper.class, because WeakHashMap is not synchronized.
     */
    private static final Map<Activity, ShareHelper> helpers = new WeakHashMap<>();

    /**
     * The helper holds its activity only weakly; a strong reference in the map's value would keep
     * the weak key alive.
     */
    private final WeakReference<Activity> activityRef;

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("分享取消");
        }
    };

    private ShareHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The same activity always gets the same helper, so repeated calls share its listener and
     * activity reference.
     */
    public static synchronized ShareHelper with(Activity activity) {
        ShareHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new ShareHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    public static ShareHelper get(Activity activity) {
        return with(activity);
    }

    public static ShareHelper from(Activity activity) {
        return with(activity);
    }

    public static ShareHelper getInstance(Activity activity) {
        return with(activity);
    }

    /**
     * Recommends the app itself.
     */
    public void share() {
        open(APP_TITLE, APP_DESCRIPTION, DOWNLOAD_URL, null);
    }

    public void share(TalroLinLastInfo info) {
        shareDynamic(info);
    }

    public void shareArticle(TalroLinLastInfo info) {
        open(info.getTitle(), info.getDescription(), DOWNLOAD_URL, info.getImage());
    }

    public void shareDynamic(TalroLinLastInfo info) {
        // A nickname "abc" gives the title "abc的动态", and an empty nickname falls back to the app
        // title.
        String title = TextUtils.isEmpty(info.getNickname()) ? APP_TITLE : info.getNickname() + "的动态";
        open(title, info.getContent(), DOWNLOAD_URL, null);
    }

    /**
     * A trend with pictures: its first picture is the thumbnail.
     */
    public void shareWithImages(TalroLinLastInfo info) {
        String image = null;
        List<MyTrend.TrendInfo.TrendImageUrls> images = info.getTrendImageUrlsDto();
        if (images != null && !images.isEmpty()) {
            image = images.get(0).getUrl();
        }
        String title = TextUtils.isEmpty(info.getNickname()) ? APP_TITLE : info.getNickname() + "的动态";
        open(title, info.getContent(), DOWNLOAD_URL, image);
    }

    public void share(HotelRoomDetail detail) {
        // Missing room info or a missing room type becomes an empty part, so a room with no type
        // is shared as the hotel name plus a trailing space.
        String hotelName = detail.getHotelRoomInfo() == null ? "" : detail.getHotelRoomInfo().getHotelName();
        String roomName = detail.getHotelRoomType() == null ? "" : detail.getHotelRoomType().getName();
        String image = null;
        List<String> images = detail.getHotelRoomImages();
        if (images != null && !images.isEmpty()) {
            image = images.get(0);
        }
        open(hotelName + " " + roomName, APP_DESCRIPTION, DOWNLOAD_URL, image);
    }

    public void share(CategoryHotelDetail detail) {
        // Only a category item can carry its own link; every other share method points at
        // DOWNLOAD_URL.
        String url = TextUtils.isEmpty(detail.getUrl()) ? DOWNLOAD_URL : detail.getUrl();
        open(detail.getName(), detail.getIntroduction(), url, detail.getThumbnail());
    }

    /**
     * The stay dates go into the description, e.g. "入住 2026-12-20 离店 2026-12-22".
     */
    public void shareHotel(HotelDetail hotel, String arriveDate, String departDate) {
        // String.format prints null arguments as "null", so a missing date or address shows up
        // literally in the text.
        String description = String.format("入住 %s 离店 %s %s", arriveDate, departDate, hotel.getAddress());
        open(hotel.getHotelName(), description, DOWNLOAD_URL, null);
    }

    public void release() {
        Activity activity = activityRef.get();
        synchronized (ShareHelper.class) {
            // Removal takes the same lock as with and runs even when the activity has already been
            // collected, since WeakHashMap accepts a null key.
            helpers.remove(activity);
        }
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
        // After clearing, toast finds no activity and does nothing.
        activityRef.clear();
    }

    private void open(String title, String description, String url, String imageUrl) {
        Activity activity = activityRef.get();
        // An empty or null image url falls back to the launcher icon as the thumbnail.
        UMImage thumb = TextUtils.isEmpty(imageUrl)
                ? new UMImage(activity, R.mipmap.ic_launcher)
                : new UMImage(activity, imageUrl);
        String title2 = TextUtils.isEmpty(title) ? APP_TITLE : title;
        String description2 = TextUtils.isEmpty(description) ? APP_DESCRIPTION : description;
        UMWeb web = new UMWeb(url);
        web.setTitle(title2);
        web.setThumb(thumb);
        web.setDescription(description2);
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withText(title2 + "。" + description2 + url)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    private void toast(String text) {
        Activity activity = activityRef.get();
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
