/*
 * Holder whose start point and closed flag can be reassigned, while its curve list, fixed at
 * construction, is edited in place.
 */
package shape;

import android.graphics.PointF;

import curve.CubicCurve;

import java.util.ArrayList;
import java.util.List;

/**
 * Path data: a start point, whether the path is closed, and its curves.
 */
public final class ShapeData {
    public final ArrayList<CubicCurve> curves;
    public PointF initialPoint;
    public boolean closed;

    /**
     * Leaves initialPoint null and closed false until they are set.
     */
    public ShapeData() {
        curves = new ArrayList<>();
    }

    public ShapeData(PointF initialPoint,
                     boolean closed,
                     List<CubicCurve> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // Copies the given curves into a new list, so later edits to the caller's list do not
        // reach this object.
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public final String toString() {
        return "ShapeData{" + "numCurves=" + curves.size() + "closed=" + closed + '}';
    }
}
