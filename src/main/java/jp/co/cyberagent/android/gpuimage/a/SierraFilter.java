/*
 * Defines a fragment shader that fades and slightly warms each pixel, and a constructor that hands
 * it to GPUImageFilter with the base pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Sierra: faded, soft contrast with a slight warmth.
 */
public class SierraFilter extends GPUImageFilter {
    /**
     * Contrast is cut to 80% around mid-grey and the result is lifted to 0.52, then tinted. Black
     * becomes (0.1224, 0.12, 0.114) and white becomes (0.9384, 0.92, 0.874). With intensity 1.0,
     * the mix returns the clamped tint in full, and alpha passes through.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = ((color.rgb - 0.5) * 0.8 + 0.52) * vec3(1.02, 1.0, 0.95);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    /**
     * The textureCoordinate varying that the shader reads must come from the vertex shader passed
     * here.
     */
    public SierraFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
