/*
 * Shows YUV 4:2:0 planar frames on a GLSurfaceView through YuvGLProgram. A caller passes Y, U and
 * V planes to render, which may first write a JPEG snapshot, then fits the vertex quad, sizes the
 * plane buffers and copies the planes in. onDrawFrame runs on the GL thread, uploads those same
 * buffers as textures and draws them. The three ByteBuffers and the video size are shared between
 * the two threads and are touched only inside blocks synchronized on this renderer. takeSnapshot
 * only raises a flag; the next render call writes the file.
 */
package com.example.aitclient;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.YuvGLProgram;

public class GLFrameRenderer implements GLSurfaceView.Renderer {

    public final String TAG = GLFrameRenderer.class.getSimpleName();
    public GLSurfaceView surfaceView;

    public int m_width = 720;
    public int m_height = 400;

    public YuvGLProgram m_renderer;

    public int videoWidth, videoHeight;
    public int screenWidth = 0, screenHeight = 0;

    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;

    /**
     * 渲染监听器
     * 用于发送事件
     */
    public RendererListener rendererListener;

    /**
     * 设置渲染监听器
     *
     * @param listener
     */
    public void setRendererListener(RendererListener listener) {
        rendererListener = listener;
    }

    /**
     * Screen size is read once here from the given metrics; updateVideoSize returns early while
     * either dimension is 0 or less.
     */
    public GLFrameRenderer(GLSurfaceView surfaceView, DisplayMetrics dm) {
        m_renderer = new YuvGLProgram(0);
        this.surfaceView = surfaceView;
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    //截图
    public boolean snapshotPending = false;
    public String outputName;
    public String outputDir;

    public void updateVideoSize(final int width, final int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        // Aspects are height over width. For a 1920x1080 screen (0.5625) and a 720x400 video
        // (0.556), the else branch runs and the quad spans y = ±0.988, leaving thin bars top and
        // bottom. A 2400x1080 screen (0.45) would take the middle branch with x = ±0.81.
        float screenAspect = (float) screenHeight / screenWidth;
        float videoAspect = (float) height / width;

        if (screenAspect == videoAspect) {
            m_renderer.updateVertices(YuvGLProgram.FULL_SCREEN_VERTICES);
        } else if (screenAspect < videoAspect) {
            float openGLScreenWidth = screenAspect / videoAspect;
            m_renderer.updateVertices(new float[] {
                    -openGLScreenWidth,
                    -1,
                    openGLScreenWidth,
                    -1,
                    -openGLScreenWidth,
                    1,
                    openGLScreenWidth,
                    1,
            });
        } else {
            float openGLScreenHeight = videoAspect / screenAspect;

            m_renderer.updateVertices(new float[] {
                    -1,
                    -openGLScreenHeight,
                    1,
                    -openGLScreenHeight,
                    -1,
                    openGLScreenHeight,
                    1,
                    openGLScreenHeight,
            });
        }

        // Buffers are replaced only when the size changes, since render calls this for every
        // frame. Each chroma plane is a quarter of the luma plane, so 720x400 gives 288000 and
        // 72000 bytes.
        if (width != videoWidth || height != videoHeight) {
            int yFrameSize = width * height;
            int uvFrameSize = yFrameSize / 4;
            synchronized (GLFrameRenderer.this) {
                videoWidth = width;
                videoHeight = height;
                yBuffer = ByteBuffer.allocate(yFrameSize);
                uBuffer = ByteBuffer.allocate(uvFrameSize);
                vBuffer = ByteBuffer.allocate(uvFrameSize);
            }
        }
    }

    public void updateFrame(byte[] y, byte[] u, byte[] v) {
        synchronized (GLFrameRenderer.this) {
            // Requires buffers already allocated by updateVideoSize. clear resets each position so
            // put starts at 0, and an array longer than its buffer throws BufferOverflowException.
            yBuffer.clear();
            uBuffer.clear();
            vBuffer.clear();
            yBuffer.put(y, 0, y.length);
            uBuffer.put(u, 0, u.length);
            vBuffer.put(v, 0, v.length);
        }
        // Only asks for a redraw; the drawing happens later in onDrawFrame under the same lock.
        surfaceView.requestRender();
    }

    public void clearScreen() {
        updateVideoSize(m_width, m_height);


        byte[] y = new byte[m_width * m_height];
        Arrays.fill(y, (byte)0);
        byte[] u = new byte[m_width * m_height / 4];
        // Luma 0 with chroma 0x80, the neutral chroma value, gives a black frame.
        Arrays.fill(u, (byte) 0x80);
        byte[] v = new byte[m_width * m_height / 4];
        Arrays.fill(v, (byte) 0x80);


        updateFrame(y, u, v);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (GLFrameRenderer.this) {
            // The buffers stay null until the first updateVideoSize allocates them, and until then
            // nothing is drawn. The rewinds are needed because put in updateFrame left each
            // position at the end, so the texture upload would otherwise start there.
            if (yBuffer != null) {

                //reset position, have to be done
                yBuffer.position(0);
                uBuffer.position(0);
                vBuffer.position(0);

                m_renderer.buildTextures(yBuffer, uBuffer, vBuffer, videoWidth, videoHeight);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                m_renderer.drawFrame();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (!m_renderer.isProgramBuilt()) {
            m_renderer.buildProgram();
        }
    }

    public void render(byte[] y, byte[] u, byte[] v) { //yuv  y length 必须是宽 * 高，u length = v length = 宽 * 高的四分之一
        if (snapshotPending) {
            // NV21 is the Y plane followed by interleaved V,U pairs. At i = y.length the loop
            // writes v[0], u[0], at i+2 it writes v[1], u[1], and so on. y.length must therefore
            // equal m_width*m_height for the sizes to line up.
            byte[] nv21 = new byte[m_width * m_height * 3 / 2];
            System.arraycopy(y, 0, nv21, 0, y.length);

            for (int i = y.length; i < nv21.length - 1; i += 2) {
                nv21[i] = v[(i - y.length) / 2];
                nv21[i + 1] = u[(i - y.length) / 2];
            }
            File file = new File(outputDir, outputName);
            FileOutputStream outputStream = null;
            File fileDir = new File(outputDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            try {
                file.createNewFile();
                outputStream = new FileOutputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, m_width, m_height, null);
            // Cleared before writing, so a snapshot whose file could not be opened is dropped
            // rather than retried on the next frame.
            snapshotPending = false;
            if (outputStream != null) {
                // Compresses the full frame at JPEG quality 100.
                image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, outputStream);
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (rendererListener != null) {
            rendererListener.onFrameRendered();
        }
        // The snapshot and the listener both run before this frame is copied in for display.
        updateVideoSize(m_width, m_height);
        updateFrame(y, u, v);

    }

    /**
     * 更新状态
     *
     * @param state 状态id
     */
    public void updateState(int state) {

    }

    /**
     * 设置默认帧大小
     */
    public void setDefaultSize(int width, int height) {
        // render and clearScreen use this as the frame size, both for buffer sizing and for the
        // snapshot layout.
        m_width = width;
        m_height = height;
    }

    public interface RendererListener {
        void onFrameRendered();
    }

    /**
     * Returns false while a request is still pending; the pending request keeps its own directory
     * and name.
     */
    public boolean takeSnapshot(String dir, String fileName) {
        if (!snapshotPending) {
            outputDir = dir;
            outputName = fileName;
            snapshotPending = true;
            return true;
        }
        return false;
    }
}
