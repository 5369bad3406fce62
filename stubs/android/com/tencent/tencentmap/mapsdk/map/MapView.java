// Stand-in for the Tencent raster map SDK's MapView: a plain view without tiles that keeps its
// overlays, markers and circles, draws them through a simple Projection around the centre, and
// hands a tap (ACTION_UP) to the overlays, the last added first.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    double centerLat;
    double centerLng;
    int zoom = 10;
    final List<ItemizedOverlay<?>> overlays = new ArrayList<ItemizedOverlay<?>>();
    final List<Marker> markers = new ArrayList<Marker>();
    final List<Circle> circles = new ArrayList<Circle>();
    private final TencentMap map = new TencentMap(this);
    private final Projection projection = new Projection(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public Projection getProjection() {
        return projection;
    }

    public void addOverlay(ItemizedOverlay<?> overlay) {
        overlays.add(overlay);
        invalidate();
    }

    public void clearAllOverlays() {
        overlays.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat background is painted here. The SDK's MapView draws map tiles in this place.
        canvas.drawColor(0xFFEDEAE2);
        for (Circle circle : circles) {
            Point c = toPixels(circle.getCenter());
            float r = projection.metersToPixels(circle.getRadius());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getOptions().getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            if (circle.getOptions().getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getOptions().getStrokeWidth());
                paint.setColor(Color.BLACK);
                canvas.drawCircle(c.x, c.y, r, paint);
            }
        }
        for (ItemizedOverlay<?> overlay : overlays) {
            overlay.draw(canvas, this);
        }
        for (Marker marker : markers) {
            Point p = toPixels(marker.getPosition());
            canvas.save();
            canvas.rotate(marker.getRotation(), p.x, p.y);
            int resourceId = marker.getOptions().getIcon().getResourceId();
            if (resourceId == 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                float r = 8 * getResources().getDisplayMetrics().density;
                canvas.drawCircle(p.x, p.y, r, paint);
            } else {
                Drawable icon = getResources().getDrawable(resourceId);
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                int left = p.x - (int) (marker.getOptions().getAnchorU() * w);
                int top = p.y - (int) (marker.getOptions().getAnchorV() * h);
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(canvas);
            }
            canvas.restore();
        }
    }

    private Point toPixels(LatLng latLng) {
        return projection.toPixels(new GeoPoint((int) (latLng.getLatitude() * 1E6),
                (int) (latLng.getLongitude() * 1E6)), null);
    }

    /**
     * A stub map never pans or zooms on a drag, unlike the SDK's view. Only ACTION_UP is used, and
     * it is used as a tap. Returning true claims every touch event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).tap(event.getX(), event.getY(), this)) {
                    break;
                }
            }
        }
        return true;
    }

    /** Layout params that would pin a child view to a point of the map; the app builds them but adds no child. */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            // The point, offsets and alignment are ignored here. The SDK uses them to place a
            // child view at a point on the map.
            super(width, height);
        }
    }
}
