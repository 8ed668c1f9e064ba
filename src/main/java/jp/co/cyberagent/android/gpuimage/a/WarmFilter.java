/*
 * Shifts colours towards orange by a fixed offset per channel, using a fragment shader passed to
 * GPUImageFilter with the pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Warm: shifts the colour temperature towards orange.
 */
public class WarmFilter extends GPUImageFilter {
    /**
     * The temperature value 0.1 adds (0.1, 0.04, -0.1), so mid-grey 0.5 becomes (0.6, 0.54, 0.4).
     * Red clips at 1 for inputs above 0.9, and blue clips at 0 for inputs below 0.1. There is no
     * intensity mix here, so the clamped shift is always the output.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float temperature = 0.1;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb + vec3(temperature, temperature * 0.4, -temperature);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    /**
     * The shader is paired with the base pass-through vertex shader.
     */
    public WarmFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
