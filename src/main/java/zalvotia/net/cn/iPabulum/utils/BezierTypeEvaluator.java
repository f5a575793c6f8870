/*
 * Animates a PointF along a quadratic Bézier curve from the start value to the end value, bent
 * toward the control point given at construction.
 */
package zalvotia.net.cn.iPabulum.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

    private PointF mControllPoint;

    /**
     * 构造函数
     * @param pointF 控制点
     */
    public BezierTypeEvaluator(PointF pointF){
        mControllPoint = pointF;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        PointF pointF = new PointF();
        // At t=0.5 the weights are 0.25, 0.5 and 0.25. For example, start 0, control 100 and end 0
        // give x=50.
        pointF.x = (1-t)*(1-t)*startValue.x + 2*t*(1-t)*mControllPoint.x + t*t*endValue.x;
        pointF.y = (1-t)*(1-t)*startValue.y + 2*t*(1-t)*mControllPoint.y + t*t*endValue.y;
        return pointF;
    }
}
