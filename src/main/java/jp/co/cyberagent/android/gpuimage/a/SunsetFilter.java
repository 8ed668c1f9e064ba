/*
 * Tints each pixel towards orange-red with a fragment shader, passed to GPUImageFilter alongside
 * the base pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Sunset: deep orange-red evening light.
 */
public class SunsetFilter extends GPUImageFilter {
    /**
     * Channels are first scaled by (1.12, 0.88, 0.7), and 12% of the colour (0.9, 0.35, 0.2) is
     * then mixed in. White becomes (1.09 → clamped 1, 0.8164, 0.64) and black becomes (0.108,
     * 0.042, 0.024). With intensity 1.0, the clamped result replaces the input.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = mix(color.rgb * vec3(1.12, 0.88, 0.7), vec3(0.9, 0.35, 0.2), 0.12);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    /**
     * The shader is paired with the base pass-through vertex shader.
     */
    public SunsetFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
