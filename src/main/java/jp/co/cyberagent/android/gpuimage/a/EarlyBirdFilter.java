/*
 * Fades and warms each pixel, then darkens it by its squared distance from the image centre; alpha
 * is kept.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Earlybird: warm, faded colours with a vignette.
 */
public class EarlyBirdFilter extends GPUImageFilter {
    /**
     * Grey 0.5 becomes (0.545, 0.495, 0.425) at the centre, where the vignette factor is 1. At a
     * corner dot(d, d) is 0.5, so the factor is 0.6, giving (0.327, 0.297, 0.255).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec2 d = textureCoordinate - 0.5;\n"
            + "    vec3 c = (color.rgb * 0.85 + vec3(0.12, 0.07, 0.0)) * (1.0 - dot(d, d) * 0.8);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    public EarlyBirdFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
