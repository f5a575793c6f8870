/*
 * An ImageView that can be moved along a quadratic Bézier curve. setMPointF places the view at a
 * point, and PointFTypeEvaluator computes each point from a start point, an end point and a fixed
 * control point.
 */
package zalvotia.net.cn.iPabulum.view;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

public class MoveImageView extends ImageView {
    public MoveImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF pointF) {
        this.setX(pointF.x);
        this.setY(pointF.y);
    }

    /**
     * 自定义的贝塞尔曲线设值计算器
     */
    public static class PointFTypeEvaluator implements TypeEvaluator<PointF> {
        /**
         * evaluate returns this same instance every time, so a caller must read x and y before the
         * next call overwrites them.
         */
        PointF mPointF = new PointF();
        PointF control;

        public PointFTypeEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            return getBezierPoint(startValue, endValue, control, t);
        }

        private PointF getBezierPoint(PointF s, PointF e, PointF c, float t) {
            // Uses the quadratic Bézier formula (1-t)²·s + 2t(1-t)·c + t²·e. With t = 0.5, s.x =
            // 0, c.x = 100 and e.x = 200, this gives 0 + 50 + 50 = 100.
            mPointF.x = (1 - t) * (1 - t) * s.x + 2 * t * (1 - t) * c.x + t * t * e.x;
            mPointF.y = (1 - t) * (1 - t) * s.y + 2 * t * (1 - t) * c.y + t * t * e.y;
            return mPointF;
        }
    }
}
