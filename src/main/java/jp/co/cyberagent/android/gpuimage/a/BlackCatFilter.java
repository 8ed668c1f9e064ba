/*
 * Keeps 80% of each pixel's saturation, stretches contrast by 1.35 about 0.5 and recentres on
 * 0.42. The clamped result replaces the colour, and alpha is kept.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * BlackCat: deep blacks and hard contrast with muted colours.
 */
public class BlackCatFilter extends GPUImageFilter {
    /**
     * Mid-grey 0.5 lands at 0.42. Any desaturated value below about 0.189 clamps to black, and
     * white reaches 1.095, clamped to 1.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "const vec3 W = vec3(0.299, 0.587, 0.114);\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float contrast = 1.35;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float l = dot(color.rgb, W);\n"
            + "    vec3 c = (mix(vec3(l), color.rgb, 0.8) - 0.5) * contrast + 0.42;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public BlackCatFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
