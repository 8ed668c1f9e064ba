/*
 * Remaps each channel linearly by its own value, with 0 going to (0.22, 0.1, 0.25) and 1 to (1.0,
 * 0.92, 0.78); alpha is kept.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Nashville: purple shadows and cream highlights.
 */
public class NashvilleFilter extends GPUImageFilter {
    /**
     * mix with a vec3 weight interpolates per channel. Grey 0.5 becomes (0.61, 0.51, 0.515), and
     * results never leave 0 to 1.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = mix(vec3(0.22, 0.1, 0.25), vec3(1.0, 0.92, 0.78), color.rgb);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    public NashvilleFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
