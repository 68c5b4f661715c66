/*
 * Raises non-negative input to the exponent directly, not to its inverse as PowerCurve does. For
 * example, exponent 2 maps 0.5 to 0.25.
 */
package app.bridge;

public final class PowerCurveClamped implements TransferFunction {

    public final double exponent;

    public PowerCurveClamped(double d2) {
        super();
        this.exponent = d2;
    }

    // Negative input is treated as 0.
    @Override
    public final double applyCurve(double x) {
        if (x < 0.0d) {
            x = 0.0d;
        }
        return Math.pow(x, this.exponent);
    }
}
