/*
 * Stores a fixed number of points with random cumulative times, walked by the public index from
 * either end. xAt and yAt read forward when increasing and mirrored otherwise. timeAt reads from
 * the opposite end. isFinished becomes true once the index passes the last point.
 */
package com.cx.module.photo.safebox.ui.view;

import android.graphics.Point;

import java.util.Random;

class PointTrail {
    public int index;
    private final Random random;
    private Point[] points;
    private float[] times;
    
    public PointTrail(int pointNum) {
        points = new Point[pointNum];
        times = new float[pointNum];
        random = new Random(System.currentTimeMillis());
    }
    
    public int pointCount() {
        return points.length;
    }
    
    public int xAt(boolean isIncrease) {
        return points[isIncrease ? index : points.length - 1 - index].x;
    }
    
    public void addPoint(int idx, int x, int y) {
        points[idx] = new Point(x, y);
        // Each time is the previous time plus a random 0 to 30, so points must be added in order
        // from index 0. The first three times might be 0, 12.4 and 40.1.
        times[idx] = idx == 0 ? 0 : (times[idx - 1] + 30 * random.nextFloat());
    }
    
    public int yAt(boolean isIncrease) {
        return points[isIncrease ? index : points.length - 1 - index].y;
    }
    
    public boolean isFinished() {
        return index >= points.length;
    }
    
    public float timeAt(boolean isIncrease) {
        // The direction is reversed relative to xAt and yAt: when increasing, index 0 reads the
        // last time.
        return times[isIncrease ? points.length - 1 - index : index];
    }
}
