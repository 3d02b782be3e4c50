// Stand-in for com.gauravk.audiovisualizer.visualizer.WaveVisualizer of the audio visualizer
// library (not served by the registry): a view that draws the waveform of an audio session,
// captured with android.media.audiofx.Visualizer, as a filled wave rising from its bottom edge.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.audiofx.Visualizer;
import android.view.View;

import com.gauravk.audiovisualizer.model.AnimSpeed;

public class WaveVisualizer extends View {
    /** Points across the width at which the wave is sampled. */
    private static final int POINTS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float[] heights = new float[POINTS + 1];
    private float step = AnimSpeed.FAST.step;
    private Visualizer visualizer;
    private byte[] waveform;

    /**
     * Only a Context constructor exists in this stub, so the view can't be inflated from layout
     * XML, unlike the library's, which also takes an AttributeSet.
     */
    public WaveVisualizer(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setAnimationSpeed(AnimSpeed speed) {
        step = speed.step;
    }

    /** Starts capturing the waveform of the session at the largest capture size allowed. */
    public void setAudioSessionId(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
                waveform = bytes;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        waveform = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] bytes = waveform;
        if (bytes == null || bytes.length == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        boolean moving = false;
        path.reset();
        path.moveTo(0, height);
        for (int i = 0; i <= POINTS; i++) {
            // 8-bit unsigned samples centred on 128: the distance from silence is the loudness
            int sample = bytes[Math.min(bytes.length - 1, i * bytes.length / POINTS)] & 0xff;
            float target = Math.abs(sample - 128) / 128f * height;
            heights[i] += (target - heights[i]) * step;
            moving |= Math.abs(target - heights[i]) > 1f;
            path.lineTo(i * (float) width / POINTS, height - heights[i]);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
        if (moving) {
            postInvalidateOnAnimation();
        }
    }
}
