/*
 * Replaces each pixel with its grey level, the dot product of its colour with W, and keeps alpha.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Inkwell: black and white.
 */
public class InkwellFilter extends GPUImageFilter {
    /**
     * W sums to 1, so l stays within 0 to 1 and the clamp changes nothing. Pure red becomes grey
     * 0.299, pure green 0.587 and pure blue 0.114.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "const vec3 W = vec3(0.299, 0.587, 0.114);\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float l = dot(color.rgb, W);\n"
            + "    vec3 c = vec3(l);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    /**
     * Hands both shader sources to GPUImageFilter.
     */
    public InkwellFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
