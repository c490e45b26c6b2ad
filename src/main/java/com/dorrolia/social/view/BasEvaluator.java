/*
 * Computes a point on a cubic Bezier curve for a PointF animation: startValue and endValue are the
 * curve's ends, and p1 and p2 are its two control points, fixed at construction.
 */
package com.dorrolia.social.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义TypeEvaluator，按三阶贝塞尔曲线计算坐标
 */
public class BasEvaluator implements TypeEvaluator<PointF> {

    private PointF p1;
    private PointF p2;

    public BasEvaluator(PointF p1, PointF p2) {
        this.p1 = p1;
        this.p2 = p2;
    }


    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {

        PointF pointF = new PointF();

        // Bernstein weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3; at fraction 0.5 they are 0.125,
        // 0.375, 0.375 and 0.125, and they always sum to 1.
        pointF.x =
                startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) + p1.x * 3 * fraction * (1 - fraction)
                        * (1 - fraction) + p2.x * 3 * fraction * fraction * (1 - fraction) + endValue.x * fraction *
                        fraction * fraction;
        pointF.y =
                startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) + p1.y * 3 * fraction * (1 - fraction)
                        * (1 - fraction) + p2.y * 3 * fraction * fraction * (1 - fraction) + endValue.y * fraction *
                        fraction * fraction;

        return pointF;
    }
}
