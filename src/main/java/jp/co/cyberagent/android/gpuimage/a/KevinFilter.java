/*
 * Scales each channel, red up and blue down, adds a small red-green offset, clamps and keeps
 * alpha.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Kevin: a warm amber cast.
 */
public class KevinFilter extends GPUImageFilter {
    /**
     * Grey 0.5 becomes (0.6, 0.51, 0.375). White becomes (1.15, 1.0, 0.75), clamped to (1, 1,
     * 0.75).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb * vec3(1.1, 0.98, 0.75) + vec3(0.05, 0.02, 0.0);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    public KevinFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
