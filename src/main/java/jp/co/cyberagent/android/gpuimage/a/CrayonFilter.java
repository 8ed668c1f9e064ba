/*
 * Draws a stepped, more saturated colour darkened by local edge strength. Four neighbouring
 * samples give a luma gradient e, from 0 to 2. The boosted colour is rounded to the nearest sixth,
 * scaled by 1 - 1.5e and lifted by 0.08, and alpha is kept.
 */
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Crayon: waxy, stepped colours with dark strokes along the edges.
 */
public class CrayonFilter extends GPUImageFilter {
    /**
     * texelStep is in texture coordinates, so it spans 2 pixels on a 1000-pixel-wide image. Where
     * e is 0, a channel of 0.45 rounds to 0.5 and ends at 0.58. A luma difference of 0.4 along one
     * axis gives e = 0.4 and 0.28.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "const vec3 W = vec3(0.299, 0.587, 0.114);\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const float texelStep = 0.002;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float l = dot(color.rgb, W);\n"
            + "    vec2 dx = vec2(texelStep, 0.0);\n"
            + "    vec2 dy = vec2(0.0, texelStep);\n"
            + "    float e = abs(dot(texture2D(inputImageTexture, textureCoordinate + dx).rgb - texture2D(inputImageTexture, textureCoordinate - dx).rgb, W))\n"
            + "            + abs(dot(texture2D(inputImageTexture, textureCoordinate + dy).rgb - texture2D(inputImageTexture, textureCoordinate - dy).rgb, W));\n"
            + "    vec3 c = floor(mix(vec3(l), color.rgb, 1.4) * 6.0 + 0.5) / 6.0 * (1.0 - e * 1.5) + 0.08;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public CrayonFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
