// Stands in for GPUImageFilter of GPUImage 1.x: OpenGL cannot run here, so a filter's shaders are never compiled or drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
    }

    /**
     * Called by a renderer once the program is built; no renderer runs here.
     */
    public void onInit() {
    }

    /**
     * Called by a renderer after onInit; no renderer runs here.
     */
    public void onInitialized() {
    }

    /**
     * No program is ever compiled here, so there is nothing to release.
     */
    public final void destroy() {
    }

    /**
     * The id of the compiled program; 0, as none is compiled here.
     */
    public int getProgram() {
        return 0;
    }

    /**
     * Sets a float uniform when the next frame is drawn; no frame is drawn here.
     */
    protected void setFloat(final int location, final float floatValue) {
    }
}
