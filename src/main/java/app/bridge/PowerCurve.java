/*
 * Raises non-negative input to the power 1/gamma. For example, gamma 2 maps 0.25 to 0.5.
 */
package app.bridge;

public final class PowerCurve implements TransferFunction {

    public final double gamma;

    public PowerCurve(double gamma) {
        this.gamma = gamma;
    }

    // Negative input is treated as 0.
    @Override
    public final double applyCurve(double y) {
        if (y < 0.0d) {
            y = 0.0d;
        }
        return Math.pow(y, 1.0d / this.gamma);
    }
}
