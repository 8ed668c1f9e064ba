/*
 * Tints each pixel's grey level toward sepia, then blends 90% of that with 10% of the original
 * colour; alpha is kept.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Antique: faded sepia.
 */
public class AntiqueFilter extends GPUImageFilter {
    /**
     * For white, l is 1 and the tint gives (1.15, 0.92, 0.66), clamped to (1, 0.92, 0.66). The 0.9
     * blend then yields (1, 0.928, 0.694).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "const vec3 W = vec3(0.299, 0.587, 0.114);\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 0.9;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float l = dot(color.rgb, W);\n"
            + "    vec3 c = vec3(l) * vec3(1.07, 0.86, 0.62) + vec3(0.08, 0.06, 0.04);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    public AntiqueFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
