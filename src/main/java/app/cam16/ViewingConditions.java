/*
 * Computes, once at class load, a single shared set of colour-appearance viewing parameters from
 * ColorMath's white point, background Y and XYZ-to-RGB matrix. The static block derives the values
 * in sequence: adapting luminance, luminance factor fl, degree of adaptation d, per-channel
 * adaptation gains, compressed white responses, and the background-ratio terms n, z and nbb. It
 * then stores them through the constructor.
 */
package app.cam16;

public final class ViewingConditions {
    /**
     * The constructor's argument order, not the local names, decides which computed value lands in
     * which field.
     */
    public static final ViewingConditions DEFAULT;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float backgroundBrightnessFactor;
    public final float surroundInducedFactor;
    public final float surroundFactor;
    public final float discountFactor;
    public final float[] chromaticAdaptationFactors;
    public final float luminanceAdaptationFactor;
    public final float luminanceAdaptationRoot;
    public final float nonlinearityFactor;


    static {
        final float[] whiteD65 = ColorMath.WHITE_POINT;
        // The adapting luminance is derived from ColorMath's background Y; it feeds k, fl and d
        // below.
        final float adaptingLuminance =
            (float) (ColorMath.backgroundY() * 63.66197723675813 / 100.0);
        final float k =
            1.0f / (5.0f * adaptingLuminance + 1.0f);
        final float k4 = k * k * k * k;
        final float k4Root = 1.0f - k4;
        // fl = k4*La + 0.1*(1-k4)^2*cbrt(5*La) with k = 1/(5*La+1); at La = 0, k is 1 and fl is 0.
        final float fl =
            k4 * adaptingLuminance + 0.1f * k4Root * k4Root * (float) Math.cbrt(adaptingLuminance * 5.0);
    
        final float whiteDx = whiteD65[0];
        final float whiteDy = whiteD65[1];
        final float whiteDz = whiteD65[2];
        // The white point is taken into RGB by XYZ_TO_RGB, one matrix row per channel.
        final float whiteRx = ColorMath.XYZ_TO_RGB[0][0] * whiteDx + ColorMath.XYZ_TO_RGB[0][1] * whiteDy + ColorMath.XYZ_TO_RGB[0][2] * whiteDz;
        final float whiteGx = ColorMath.XYZ_TO_RGB[1][0] * whiteDx + ColorMath.XYZ_TO_RGB[1][1] * whiteDy + ColorMath.XYZ_TO_RGB[1][2] * whiteDz;
        final float whiteBx = ColorMath.XYZ_TO_RGB[2][0] * whiteDx + ColorMath.XYZ_TO_RGB[2][1] * whiteDy + ColorMath.XYZ_TO_RGB[2][2] * whiteDz;
    
        // Both sides of the comparison are constants, so f is always 0.69.
        final float f = 1.0f >= 0.9 ? 0.69f : 0.655f;
    
        // Degree of adaptation, clamped to 0..1 below; at La = 0 it is 1 - 0.2777778*exp(-42/92),
        // about 0.824, and it rises toward 1 as La grows.
        float dRaw = 1.0f * (1.0f - 0.2777778f * (float) Math.exp((-adaptingLuminance -42.0f) / 92.0f));
        final float d = dRaw > 1.0 ? 1.0f : (dRaw < 0.0 ? 0.0f : dRaw);
    
        // Per-channel gain d*100/white + 1 - d; with d = 1 and a channel white of 100 the gain is
        // 1.
        final float rgbDFactorX = 100.0f / whiteRx * d + 1.0f - d;
        final float rgbDFactorY = 100.0f / whiteGx * d + 1.0f - d;
        final float rgbDFactorZ = 100.0f / whiteBx * d + 1.0f - d;
    
        final double drX = fl * rgbDFactorX * whiteRx / 100.0;
        final double drY = fl * rgbDFactorY * whiteGx / 100.0;
        final double drZ = fl * rgbDFactorZ * whiteBx / 100.0;
    
        final float drXP = (float) Math.pow(drX, 0.42);
        final float drYP = (float) Math.pow(drY, 0.42);
        final float drZP = (float) Math.pow(drZ, 0.42);
    
        // 400*x/(x+27.13) applied to the 0.42 powers keeps each response below 400 for
        // non-negative input.
        final float rA = 400.0f * drXP / (drXP + 27.13f);
        final float rG = 400.0f * drYP / (drYP + 27.13f);
        final float rB = 400.0f * drZP / (drZP + 27.13f);
    
        // The weighted sum 2R + G + 0.05B gives the white's achromatic response, which is scaled
        // by nbb when stored.
        final float ra = (2.0f * rA + rG + 0.05f * rB);
        final float achromaticResponse = ra;
    
        // n is background Y over white Y; e.g. n = 0.2 gives z = 1.48 + 0.447 = 1.927 and nbb =
        // 0.725/0.2^0.2, about 1.0003.
        final float n = ColorMath.backgroundY() / whiteDy;
        final float z = 1.48f + (float) Math.sqrt(n);
        final float nbb = 0.725f / (float) Math.pow(n, 0.2);
    
        // By position, n goes into adaptingLuminance and the scaled response into
        // achromaticResponse. nbb fills both brightness fields, f goes to surroundFactor and 1.0
        // to discountFactor. fl and its fourth root fill the luminance fields, and z goes to
        // nonlinearityFactor.
        DEFAULT = new ViewingConditions(
            n,
            achromaticResponse * nbb,
            nbb,
            nbb,
            f,
            1.0f,
            new float[] {rgbDFactorX, rgbDFactorY, rgbDFactorZ},
            fl,
            (float) Math.pow(fl, 0.25),
            z);
      }

   public ViewingConditions(final float adaptingLuminance,
                              final float achromaticResponse,
                              final float backgroundBrightnessFactor,
                              final float surroundInducedFactor,
                              final float surroundFactor,
                              final float discountFactor,
                              final float[] chromaticAdaptationFactors,
                              final float luminanceAdaptationFactor,
                              final float luminanceAdaptationRoot,
                              final float nonlinearityFactor) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.backgroundBrightnessFactor = backgroundBrightnessFactor;
        this.surroundInducedFactor = surroundInducedFactor;
        this.surroundFactor = surroundFactor;
        this.discountFactor = discountFactor;
        // The array is stored as passed, so this instance and the caller share the same array.
        this.chromaticAdaptationFactors = chromaticAdaptationFactors;
        this.luminanceAdaptationFactor = luminanceAdaptationFactor;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.nonlinearityFactor = nonlinearityFactor;
    }

}
