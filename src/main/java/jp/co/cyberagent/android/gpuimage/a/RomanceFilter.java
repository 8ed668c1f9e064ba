/*
 * Scales each channel, red up and green down, and adds a red-blue offset; the result is clamped
 * and alpha is kept.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Romance: a gentle red-pink tint.
 */
public class RomanceFilter extends GPUImageFilter {
    /**
     * Grey 0.5 becomes (0.59, 0.47, 0.52). White becomes (1.12, 0.94, 1.01), clamped to (1, 0.94,
     * 1).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb * vec3(1.06, 0.94, 0.98) + vec3(0.06, 0.0, 0.03);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    public RomanceFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
