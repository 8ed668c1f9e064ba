/*
 * Warms the colours and darkens the image towards its corners, using a fragment shader handed to
 * GPUImageFilter with the base pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Toaster: burnt orange with a strong vignette.
 */
public class Toaster2Filter extends GPUImageFilter {
    /**
     * The vignette factor is 1 - 1.2 * |d|², where d is the offset from the centre: 1.0 at the
     * centre, 0.7 at edge midpoints and 0.4 at corners. Mid-grey 0.5 is tinted to (0.63, 0.495,
     * 0.4) at the centre and darkened to (0.252, 0.198, 0.16) at a corner.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec2 d = textureCoordinate - 0.5;\n"
            + "    vec3 c = (color.rgb * vec3(1.1, 0.95, 0.8) + vec3(0.08, 0.02, 0.0)) * (1.0 - dot(d, d) * 1.2);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    /**
     * The shader is paired with the base pass-through vertex shader, which supplies
     * textureCoordinate.
     */
    public Toaster2Filter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
