/*
 * Adds a warm tint that fades linearly along the texture's y axis, using a fragment shader handed
 * to GPUImageFilter with the base pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Sunrise: golden light falling from the top.
 */
public class SunriseFilter extends GPUImageFilter {
    /**
     * The added tint (0.12, 0.06, -0.02) is scaled by 1 - y. At y = 0, mid-grey 0.5 becomes (0.62,
     * 0.56, 0.48). At y = 0.5 it becomes (0.56, 0.53, 0.49). At y = 1 it is unchanged. With
     * intensity 1.0, the clamped result is used in full.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float intensity = 1.0;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb + vec3(0.12, 0.06, -0.02) * (1.0 - textureCoordinate.y);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);\n"
            + "}";

    /**
     * The shader is paired with the base pass-through vertex shader, which supplies
     * textureCoordinate.
     */
    public SunriseFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
