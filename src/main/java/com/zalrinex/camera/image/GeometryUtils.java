/*
 * Changes Android rectangles and points in place rather than returning new ones. Rect is grown to
 * the right and downward, RectF is scaled about its own center, and a RectF or Point is moved by
 * rotating its position around a given pivot. Callers read the result from the object they passed
 * in.
 */
package com.zalrinex.camera.image;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 几何变换工具类
 */

public class GeometryUtils {

    /**
     * 向右、向下扩展Rect
     *
     * @param origin       原始Rect
     * @param realSizeRect 扩展的最小尺寸
     * @param heightSpace  垂直方向间距
     * @param minHeight    垂直方向扩展的最小值
     */
    public static void expandRect(Rect origin, Rect realSizeRect, int heightSpace, int minHeight) {
        if (origin == null || realSizeRect == null) return;
        int oLeft = origin.left;
        int oTop = origin.top;
        int oRight = origin.right;
        int oBottom = origin.bottom;
        // Width only grows: origin 50 wide with realSizeRect 80 wide gives right = left + 80; the
        // bottom always moves down by heightSpace plus the larger of realSizeRect's height and
        // minHeight.
        origin.set(oLeft,
                oTop,
                origin.width() > realSizeRect.width() ? oRight : oLeft + realSizeRect.width(),
                oBottom + heightSpace + Math.max(realSizeRect.height(), minHeight));
    }

    /**
     * The center stays fixed: width 100 and factor 1.2 give widthDiff 10, so left moves out by 10
     * and right by 10; factors below 1 shrink the rect.
     */
    public static void scaleRect(RectF rect, float scaleFactor) {
        float oldWidth = rect.width();
        float oldHeight = rect.height();

        float widthDiff = (oldWidth * scaleFactor - oldWidth) / 2;
        float heightDiff = (oldHeight * scaleFactor - oldHeight) / 2;

        rect.left -= widthDiff;
        rect.top -= heightDiff;
        rect.right += widthDiff;
        rect.bottom += heightDiff;
    }

    /**
     * 围绕某坐标点 旋转矩形，矩形本身不转动，只改变位置
     *
     * @param rect         矩形
     * @param centerX      中心点x坐标
     * @param centerY      中心点y坐标
     * @param rotateDegree 旋转度数
     */
    public static void rotateRect(RectF rect, float centerX, float centerY, float rotateDegree) {

        float oldX = rect.centerX();
        float oldY = rect.centerY();
        float sin = (float) Math.sin(Math.toRadians(rotateDegree));
        float cos = (float) Math.cos(Math.toRadians(rotateDegree));

        // Rotates the rect's center about the pivot with the standard 2D formula; with y pointing
        // down on screen, positive degrees move it clockwise, e.g. center (1,0) around (0,0) by 90
        // becomes (0,1).
        float x = centerX + (oldX - centerX) * cos - (oldY - centerY) * sin;
        float y = centerY + (oldY - centerY) * cos + (oldX - centerX) * sin;

        float dx = x - oldX;
        float dy = y - oldY;
        rect.offset(dx, dy);
    }

    public static void rotatePoint(Point p, float centerX, float centerY, float rotateDegree) {

        float sin = (float) Math.sin(Math.toRadians(rotateDegree));
        float cos = (float) Math.cos(Math.toRadians(rotateDegree));

        float x = centerX + (p.x - centerX) * cos - (p.y - centerY) * sin;
        float y = centerY + (p.y - centerY) * cos + (p.x - centerX) * sin;

        // The int cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        p.set((int) x, (int) y);
    }
}
