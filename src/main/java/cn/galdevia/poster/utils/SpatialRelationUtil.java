/*
 * Geometry helpers for hit-testing touch points against polygons, rotated rectangles, and vertices
 * or edge midpoints. Containment uses an even-odd ray cast that counts edge crossings to the right
 * of the point. The rotated variants first turn the rectangle corners about a centre with the
 * private getX/getY pair, then reuse the same ray test or distance check. Proximity checks compare
 * the Euclidean distance with twice the given r.
 */
package cn.galdevia.poster.utils;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ：空间关系工具类
 */
public class SpatialRelationUtil {

    /**
     * The constructor is private because only static helpers live here.
     */
    private SpatialRelationUtil(){}

    /**
     * Description：判断是否在多边形内(射线算法)
     */
    public static boolean isPolygonContainsPoint(List<PointF> points, PointF point) {
        // An empty list never enters the loop and gives false. A single point forms a zero-length
        // horizontal edge and also gives false.
        boolean res = false;
        for (int i = 0; i < points.size(); ++i) {
            PointF p1 = points.get(i);
            PointF p2 = points.get((i + 1) % points.size());

            // Skipping horizontal edges also avoids dividing by zero in the intersection formula
            // below.
            if (p1.y == p2.y)
                continue;
            if (point.y < Math.min(p1.y, p2.y))
                continue;
            // The half-open range [min, max) counts a vertex shared by two edges only once.
            // Without it, a ray passing exactly through a vertex would toggle twice.
            if (point.y >= Math.max(p1.y, p2.y))
                continue;

            // This is the x where the edge crosses the horizontal line through point.y. For
            // example, square (0,0),(10,0),(10,10),(0,10) with point (5,5): only the right edge
            // gives x=10 ≥ 5, so res flips once to true.
            double x = (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (x >= point.x) {
                res = !res;
            }
        }
        return res;

    }

    /**
     * Description：判断点是否在旋转后的矩形内(射线算法)
     */
    public static boolean isPolygonContainsPoint(float rotation, float l, float t, float r, float b, PointF point) {

        // The rectangle is rotated about its own centre. The four corners are added in the order
        // lt, rt, rb, lb, which the edge loop needs to walk the outline without crossing edges.
        float cx = (l + r) / 2;
        float cy = (t + b) / 2;

        float x,y;

        x = getX(rotation,cx,cy,l,t);
        y = getY(rotation,cx,cy,l,t);
        PointF lt = new PointF(x, y);

        x = getX(rotation,cx,cy,r,t);
        y = getY(rotation,cx,cy,r,t);
        PointF rt = new PointF(x, y);

        x = getX(rotation,cx,cy,r,b);
        y = getY(rotation,cx,cy,r,b);
        PointF rb = new PointF(x, y);

        x = getX(rotation,cx,cy,l,b);
        y = getY(rotation,cx,cy,l,b);
        PointF lb = new PointF(x, y);

        List<PointF> points = new ArrayList<>();

        points.add(lt);
        points.add(rt);
        points.add(rb);
        points.add(lb);

        // This is the same even-odd crossing test as the list-based overload, applied to the four
        // rotated corners.
        boolean res = false;
        for (int i = 0; i < points.size(); ++i) {
            PointF p1 = points.get(i);
            PointF p2 = points.get((i + 1) % points.size());

            if (p1.y == p2.y)
                continue;
            if (point.y < Math.min(p1.y, p2.y))
                continue;
            if (point.y >= Math.max(p1.y, p2.y))
                continue;

            double x1 = (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (x1 >= point.x) {
                res = !res;
            }
        }
        return res;
    }

    /**
     * Description：判断点是否在多边形的边界上
     */
    public static boolean isPointInPolygonBoundary(List<PointF> points, PointF point) {
        // Unlike the containment test, both y bounds are inclusive here, so edge endpoints count
        // as on the boundary.
        boolean res = false;
        for (int i = 0; i < points.size(); ++i) {
            PointF p1 = points.get(i);
            PointF p2 = points.get((i + 1) % points.size());

            if (point.y < Math.min(p1.y, p2.y))
                continue;
            if (point.y > Math.max(p1.y, p2.y))
                continue;

            // A horizontal edge contains the point when they share the same y and point.x lies
            // between the edge's two x values.
            if (p1.y == p2.y) {
                float x_min = Math.min(p1.x, p2.x);
                float x_max = Math.max(p1.x, p2.x);
                if (point.y == p1.y && point.x >= x_min && point.x <= x_max) {
                    res = true;
                    break;
                }
            } else {
                double x = (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
                // A sloped edge matches only when the interpolated x equals point.x exactly, with
                // no tolerance.
                if (x == point.x) {
                    res = true;
                    break;
                }

            }
        }
        return res;
    }

    /**
     * Description：判断两个点是否足够接近
     * @param x 第一个点的x坐标
     * @param y 第一个点的y坐标
     * @param x1 第二个点的x坐标
     * @param y1 第二个点的y坐标
     * @param r 两个点的最小距离
     */
    public static boolean isTouchVertex(float x, float y, float x1, float y1, float r) {
        // The threshold is r*2, so r acts as a radius around each point. For example, with r=10 a
        // distance of 15 returns true.
        float distance = (float)Math.sqrt(Math.pow(x-x1,2) + Math.pow(y-y1,2));
        return distance <= r*2;
    }

    /**
     * Description：判断点是否接近两顶点的中点
     * @param x1 第一个点的x坐标
     * @param y1 第一个点的y坐标
     * @param x2 第二个点的x坐标
     * @param y2 第二个点的y坐标
     * @param x 第三个点的x坐标
     * @param y 第三个点的y坐标
     * @param r 两个点的最小距离
     */
    public static boolean isTouchTowVertexMiddle(float x1, float y1,float x2, float y2, float x, float y,float r) {
        // The midpoint of the two vertices is tested with the same r*2 distance rule.
        float center_x = (x1+x2)/2;
        float center_y = (y1+y2)/2;
        return isTouchVertex(center_x,center_y,x,y,r);
    }

    /**
     * Description：判断点是否接近两个顶点的中点
     * @param rotation 矩形绕旋转中心旋转的角度
     * @param cx 旋转中心的x
     * @param cy 旋转中心的y
     * @param x1 第一个顶点的x
     * @param y1 第一个顶点的y
     * @param x2 第二个顶点的x
     * @param y2 第二个顶点的y
     * @param x3 需要判断的点的point_x
     * @param y3 需要判断的点的point_y
     * @param r 两个点的最小距离
     */
    public static boolean isTouchTowVertexMiddle(float rotation,float cx,float cy,float x1,float y1,float x2,float y2,float x3,float y3,float r) {
        // Rotating both endpoints and then taking their midpoint equals rotating the midpoint
        // itself, because rotation about a fixed centre is affine.
        float x,y;
        x = getX(rotation,cx,cy,x1,y1);
        y = getY(rotation,cx,cy,x1,y1);
        float rx_1 = x;
        float ry_1 = y;

        x = getX(rotation,cx,cy,x2,y2);
        y = getY(rotation,cx,cy,x2,y2);
        float rx_2 = x;
        float ry_2 = y;

        float center_x = (rx_1+rx_2)/2;
        float center_y = (ry_1+ry_2)/2;
        return isTouchVertex(center_x,center_y,x3,y3,r);
    }
    /**
     * Description：判断点是否接近顶点
     * @param rotation 矩形绕旋转中心旋转的角度
     * @param cx 旋转中心的x
     * @param cy 旋转中心的y
     * @param x1 需要旋转的顶点1的x
     * @param y1 需要旋转的顶点1的y
     * @param x2 需要判断的点的x
     * @param y2 需要判断的点的y
     * @param r 两个点的最小距离
     */
    public static boolean isTouchVertex(float rotation,float cx,float cy,float x1,float y1,float x2,float y2,float r) {
        float x,y;
        // Only the vertex is rotated. The touch point (x2, y2) is taken as already being in screen
        // coordinates.
        x = getX(rotation,cx,cy,x1,y1);
        y = getY(rotation,cx,cy,x1,y1);
        float rx = x;
        float ry = y;

        float distance = (float) Math.sqrt(Math.pow(rx-x2,2) + Math.pow(ry-y2,2));
        return distance <= r*2;
    }

    /**
     * This is the standard 2D rotation about (cx, cy) with the angle in degrees. With y pointing
     * down on screen, positive angles turn clockwise. Example: rotation 90, centre (0,0), point
     * (1,0) gives x≈0 and y=1, so the point moves to (0,1).
     */
    private static float getX(float rotation, float cx, float cy, float x, float y){
        double radian = rotation * (Math.PI / 180);
        return (float) ((x-cx)*Math.cos(radian) - (y-cy)*Math.sin(radian) + cx);
    }
    private static float getY(float rotation, float cx, float cy, float x, float y){
        double radian = rotation * (Math.PI / 180);
        return (float) ((y-cy)*Math.cos(radian) + (x-cx)*Math.sin(radian) + cy);
    }
}
