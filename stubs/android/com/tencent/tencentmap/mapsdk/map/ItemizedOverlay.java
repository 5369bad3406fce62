// Stand-in for the Tencent raster map SDK's ItemizedOverlay: a set of items drawn with one marker
// drawable at their points; a tap on an item's marker calls onTap(index), a tap elsewhere onEmptyTap.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the bounds so that the bottom centre of the drawable sits on the item's point. */
    protected static Drawable boundCenterBottom(Drawable d) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        d.setBounds(-w / 2, -h, w - w / 2, 0);
        return d;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Reads the items from size() and createItem(i). */
    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    /** The focused item is drawn like the others here. */
    public void setFocus(Item item) {
    }

    public void draw(Canvas canvas, MapView mapView) {
        Projection projection = mapView.getProjection();
        for (int i = 0; i < items.size(); i++) {
            Point point = projection.toPixels(items.get(i).getPoint(), null);
            canvas.save();
            canvas.translate(point.x, point.y);
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }

    protected boolean onTap(int index) {
        return false;
    }

    public void onEmptyTap(GeoPoint point) {
    }

    /** A tap at (x, y) of the map view: the topmost item whose marker holds it, else empty. */
    boolean tap(float x, float y, MapView mapView) {
        Projection projection = mapView.getProjection();
        for (int i = items.size() - 1; i >= 0; i--) {
            Point point = projection.toPixels(items.get(i).getPoint(), null);
            if (defaultMarker.getBounds().contains((int) x - point.x, (int) y - point.y)) {
                return onTap(i);
            }
        }
        onEmptyTap(projection.fromPixels(x, y));
        return false;
    }
}
