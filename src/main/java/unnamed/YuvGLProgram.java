package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES 2.0 program that draws one I420 frame: the Y, U and V planes go into three luminance
 * textures and a fragment shader turns them into RGB on a quad given in screen coordinates.
 */
public class YuvGLProgram {

    /** The quad covering the whole viewport (x, y for the four corners of a triangle strip). */
    public static final float[] FULL_SCREEN_VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * The t axis is flipped relative to the vertices, so the frame's first row lands at the top of
     * the quad.
     */
    private static final float[] TEXTURE_COORDINATES = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n"
            + "attribute vec2 a_texCoord;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "    gl_Position = vPosition;\n"
            + "    tc = a_texCoord;\n"
            + "}\n";

    /**
     * Each plane sits in the red channel of its luminance texture; u and v are centred on 0.5, y
     * is used without any black-level offset.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D tex_y;\n"
            + "uniform sampler2D tex_u;\n"
            + "uniform sampler2D tex_v;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "    float y = texture2D(tex_y, tc).r;\n"
            + "    float u = texture2D(tex_u, tc).r - 0.5;\n"
            + "    float v = texture2D(tex_v, tc).r - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
            + "}\n";

    /** Index of this program's first texture unit (three units from there on are used). */
    private final int textureUnit;

    private int program;
    private int positionHandle = -1;
    private int coordinateHandle = -1;
    private int yHandle = -1, uHandle = -1, vHandle = -1;
    private final int[] textures = new int[3];
    /**
     * -1 means no textures have been created yet, so the first frame always counts as resized.
     */
    private int textureWidth = -1, textureHeight = -1;
    private boolean programBuilt;

    private FloatBuffer vertexBuffer;
    private final FloatBuffer coordinateBuffer;

    public YuvGLProgram(int textureUnit) {
        this.textureUnit = textureUnit;
        vertexBuffer = floatBuffer(FULL_SCREEN_VERTICES);
        coordinateBuffer = floatBuffer(TEXTURE_COORDINATES);
    }

    public boolean isProgramBuilt() {
        return programBuilt;
    }

    /** Compiles and links the shaders; must run on the GL thread. */
    public void buildProgram() {
        // The handles are looked up even when the program failed; programBuilt then stays false.
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordinateHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        yHandle = GLES20.glGetUniformLocation(program, "tex_y");
        uHandle = GLES20.glGetUniformLocation(program, "tex_u");
        vHandle = GLES20.glGetUniformLocation(program, "tex_v");
        programBuilt = program != 0;
    }

    /** Sets the quad the frame is drawn on (8 floats, see {@link #FULL_SCREEN_VERTICES}). */
    public void updateVertices(float[] vertices) {
        // Must hold 8 floats, one x, y pair for each of the four strip vertices that drawFrame
        // draws.
        vertexBuffer = floatBuffer(vertices);
    }

    /** Uploads the three planes of a width x height I420 frame; must run on the GL thread. */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Textures are created and allocated again only when the frame size changes; frames of the
        // same size are uploaded in place.
        boolean resized = width != textureWidth || height != textureHeight;
        if (resized) {
            // Nothing exists to delete before the first allocation.
            if (textureWidth > 0) {
                GLES20.glDeleteTextures(3, textures, 0);
            }
            GLES20.glGenTextures(3, textures, 0);
            textureWidth = width;
            textureHeight = height;
        }
        upload(textures[0], y, width, height, resized);
        // I420 chroma planes are half width and half height: a 1280x720 frame has 640x360 U and V
        // planes.
        upload(textures[1], u, width / 2, height / 2, resized);
        upload(textures[2], v, width / 2, height / 2, resized);
    }

    /** Draws the last uploaded frame; must run on the GL thread. */
    public void drawFrame() {
        GLES20.glUseProgram(program);
        // Stride 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordinateHandle, 2, GLES20.GL_FLOAT, false, 8, coordinateBuffer);
        GLES20.glEnableVertexAttribArray(coordinateHandle);

        int[] handles = {yHandle, uHandle, vHandle};
        for (int i = 0; i < 3; i++) {
            // Units textureUnit, textureUnit + 1 and textureUnit + 2 carry Y, U and V; two
            // programs need bases at least three apart.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(handles[i], textureUnit + i);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GPU has finished this frame before returning.
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordinateHandle);
    }

    private void upload(int texture, ByteBuffer plane, int width, int height, boolean allocate) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Plane rows are packed with no padding, and a chroma row such as 639 bytes is not a
        // multiple of 4.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (allocate) {
            // Allocates storage at the new size together with the first data; clamping keeps edge
            // samples from wrapping.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            // The size is unchanged, so the existing storage is overwritten.
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        }
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Either shader failing gives program 0.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A program that fails to link is deleted and 0 is returned.
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Direct, native-order memory of 4 bytes per float, which GL reads outside the Java heap.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds so that GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
