// Stand-in for the Baidu map SDK's MapView: a plain view (no tiles) that draws the table's places and
// its BaiduMap's markers around the map centre, shows the info window as a child view, and turns
// taps and drags into the map's marker/POI/map clicks and status changes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws no map tiles or roads, unlike the SDK's MapView: only the place table's non-city entries,
 * the markers, a scale bar and zoom buttons appear on a flat background.
 */
public class MapView extends FrameLayout {
    private static final double METRES_PER_DEGREE_LAT = 110574;
    private static final double METRES_PER_DEGREE_LNG = 111320;

    private final BaiduMap map;
    private final Map<Integer, Bitmap> resourceBitmaps = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean destroyed;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        invalidate();
    }

    /**
     * Does nothing here, whereas the SDK's MapView resumes its map rendering when the host calls
     * it.
     */
    public void onResume() {
    }

    /**
     * Empty as well; the SDK's MapView pauses its rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
        for (Bitmap bitmap : resourceBitmaps.values()) {
            bitmap.recycle();
        }
        resourceBitmaps.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports the map as loaded one message after attachment, as there are no tiles to wait
        // for; the SDK calls its loaded callback only once the map has finished loading.
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    map.onLoaded();
                }
            }
        });
    }

    void onMapChanged() {
        postInvalidate();
        if (map.infoWindow != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    void showInfoView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoView(View view) {
        removeView(view);
    }

    // ---- projection: metres per pixel as on a web-mercator map of the same zoom level ----

    private double metresPerPixel() {
        MapStatus status = map.getMapStatus();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        return 156543.03392 * cos / Math.pow(2, status.zoom) / density;
    }

    private float[] toScreen(LatLng point) {
        MapStatus status = map.getMapStatus();
        double mpp = metresPerPixel();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        float x = (float) (getWidth() / 2.0 + (point.longitude - status.target.longitude) * METRES_PER_DEGREE_LNG * cos / mpp);
        float y = (float) (getHeight() / 2.0 - (point.latitude - status.target.latitude) * METRES_PER_DEGREE_LAT / mpp);
        return new float[]{x, y};
    }

    private LatLng fromScreen(float x, float y) {
        MapStatus status = map.getMapStatus();
        double mpp = metresPerPixel();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        double lng = status.target.longitude + (x - getWidth() / 2.0) * mpp / (METRES_PER_DEGREE_LNG * cos);
        double lat = status.target.latitude - (y - getHeight() / 2.0) * mpp / METRES_PER_DEGREE_LAT;
        return new LatLng(lat, lng);
    }

    private Bitmap bitmapOf(BitmapDescriptor icon) {
        if (icon == null) {
            return null;
        }
        if (icon.bitmap != null && !icon.bitmap.isRecycled()) {
            return icon.bitmap;
        }
        if (icon.resourceId == 0) {
            return null;
        }
        Bitmap bitmap = resourceBitmaps.get(icon.resourceId);
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), icon.resourceId);
            } catch (RuntimeException e) {
                bitmap = null;
            }
            if (bitmap != null) {
                resourceBitmaps.put(icon.resourceId, bitmap);
            }
        }
        return bitmap;
    }

    /** Where a marker is drawn: its image with the bottom centre on the point. */
    private RectF markerBounds(Marker marker) {
        float[] p = toScreen(marker.getPosition());
        Bitmap bitmap = bitmapOf(marker.icon);
        float w = bitmap != null ? bitmap.getWidth() : 16 * density;
        float h = bitmap != null ? bitmap.getHeight() : 16 * density;
        return new RectF(p[0] - w / 2, p[1] - h, p[0] + w / 2, p[1]);
    }

    private List<Marker> markersByZIndex() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(12 * density);
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (PlaceTable.CITY.equals(place.category)) {
                continue;
            }
            float[] p = toScreen(place.location);
            if (p[0] < 0 || p[1] < 0 || p[0] > getWidth() || p[1] > getHeight()) {
                continue;
            }
            paint.setColor(Color.GRAY);
            canvas.drawCircle(p[0], p[1], 3 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(place.name, p[0] + 5 * density, p[1] + 4 * density, paint);
        }
        for (Marker marker : markersByZIndex()) {
            Bitmap bitmap = bitmapOf(marker.icon);
            RectF bounds = markerBounds(marker);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
            } else {
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
            }
        }
        if (scaleControlShown) {
            float barPx = 80 * density;
            int metres = (int) Math.round(barPx * metresPerPixel());
            float y = getHeight() - 16 * density;
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(16 * density, y, 16 * density + barPx, y, paint);
            canvas.drawText(metres >= 1000 ? (metres / 1000) + "公里" : metres + "米", 16 * density, y - 6 * density, paint);
        }
        if (zoomControlsShown) {
            RectF in = zoomInBounds();
            RectF out = zoomOutBounds();
            paint.setColor(Color.WHITE);
            canvas.drawRect(in, paint);
            canvas.drawRect(out, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(20 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("+", in.centerX(), in.centerY() + 7 * density, paint);
            canvas.drawText("-", out.centerX(), out.centerY() + 7 * density, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private RectF zoomInBounds() {
        float size = 36 * density;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - 12 * density - size;
        return new RectF(right - size, bottom - size, right, bottom);
    }

    private RectF zoomOutBounds() {
        float size = 36 * density;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - 12 * density;
        return new RectF(right - size, bottom - size, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this && window.position != null) {
            float[] p = toScreen(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = Math.round(p[0] - w / 2f);
            int b = Math.round(p[1] + window.yOffset);
            window.view.layout(l, b - h, l + w, b);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only a single-finger drag and a tap; pinch and double-tap zoom and two-finger
        // rotation, which the SDK's MapView supports, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.reportStatusStart(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                if (dragging) {
                    MapStatus status = map.getMapStatus();
                    LatLng centre = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    map.changeStatus(new MapStatus(centre, status.zoom), BaiduMap.OnMapStatusChangeListener.REASON_GESTURE, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.reportStatusFinish();
                } else {
                    onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.reportStatusFinish();
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        if (zoomControlsShown && zoomInBounds().contains(x, y)) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(map.getMapStatus().target, Math.min(21f, map.getMapStatus().zoom + 1)));
            return;
        }
        if (zoomControlsShown && zoomOutBounds().contains(x, y)) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(map.getMapStatus().target, Math.max(3f, map.getMapStatus().zoom - 1)));
            return;
        }
        List<Marker> markers = markersByZIndex();
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markerBounds(markers.get(i)).contains(x, y)) {
                map.dispatchMarkerClick(markers.get(i));
                return;
            }
        }
        LatLng tapped = fromScreen(x, y);
        double reach = 16 * density * metresPerPixel();
        PlaceTable.Place nearest = PlaceTable.nearest(tapped);
        // POI clicks come only from the place table, within 16 dp of the tap, rather than from
        // labels drawn on map tiles as in the SDK.
        if (nearest != null && !PlaceTable.CITY.equals(nearest.category)
                && DistanceUtil.getDistance(tapped, nearest.location) <= reach) {
            map.dispatchPoiClick(new MapPoi(nearest.name, nearest.location));
            return;
        }
        map.dispatchMapClick(tapped);
    }
}
