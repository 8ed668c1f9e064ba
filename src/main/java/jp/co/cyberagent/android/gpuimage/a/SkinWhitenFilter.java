/*
 * Brightens dark and middle tones with a log-curve fragment shader, which is passed to
 * GPUImageFilter together with the pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * SkinWhiten: brightens dark and middle tones along a log curve.
 */
public class SkinWhitenFilter extends GPUImageFilter {
    /**
     * Each channel maps as log(2x + 1) / log(3), so 0 stays 0 and 1 stays 1, while 0.5 rises to
     * about 0.631. Raising whitening bends the curve further. The curve needs whitening above 1,
     * because log(1) is zero.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float whitening = 3.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = log(color.rgb * (whitening - 1.0) + 1.0) / log(whitening);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    /**
     * The shader is paired with the base pass-through vertex shader.
     */
    public SkinWhitenFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
