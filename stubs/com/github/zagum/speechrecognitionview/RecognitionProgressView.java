// Replacement for the speech recognition view library, which is not served here, written from
// this project's calls: one bar per colour that idles in a wave, follows the recognizer's sound
// level, and circles while the speech is being recognized. It listens to the recognizer and hands
// every callback on to the listener it is given.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;

public class RecognitionProgressView extends View implements RecognitionListener {
    private static final long FRAME_MS = 40;
    /** Sound levels from the recognizer, in dB, that give no bar and a full bar. */
    private static final float QUIET_DB = 0f, LOUD_DB = 10f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecognitionListener listener = new RecognitionListenerAdapter();
    private int[] colors = {Color.WHITE};
    private float[] maxHeights = {0f};
    private float level;
    private float radius, spacing, idleAmplitude, rotationRadius;
    private boolean playing, speaking, recognizing;
    private int frame;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        maxHeights = new float[heights.length];
        for (int i = 0; i < heights.length; i++) {
            maxHeights[i] = px(heights[i]);
        }
    }

    public void setCircleRadiusInDp(int radius) {
        this.radius = px(radius);
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = px(spacing);
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitude = px(amplitude);
    }

    public void setRotationRadiusInDp(int radius) {
        rotationRadius = px(radius);
    }

    /** Starts the animation, in its idle wave until speech begins. */
    public void play() {
        playing = true;
        speaking = false;
        recognizing = false;
        invalidate();
    }

    public void stop() {
        playing = false;
        speaking = false;
        recognizing = false;
        level = 0f;
        invalidate();
    }

    private float px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bars = colors.length;
        float step = 2 * radius + spacing;
        float centreX = getWidth() / 2f, centreY = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            float x = centreX + (i - (bars - 1) / 2f) * step, y = centreY, extra = 0f;
            if (recognizing) {
                double angle = frame * 0.2 + 2 * Math.PI * i / bars;
                x = centreX + rotationRadius * (float) Math.cos(angle);
                y = centreY + rotationRadius * (float) Math.sin(angle);
            } else if (speaking) {
                extra = maxHeights[i % maxHeights.length] * level;
            } else if (playing) {
                extra = idleAmplitude * (1 + (float) Math.sin(frame * 0.3 + i)) / 2;
            }
            paint.setColor(colors[i]);
            canvas.drawRoundRect(x - radius, y - radius - extra / 2, x + radius, y + radius + extra / 2,
                    radius, radius, paint);
        }
        if (playing) {
            frame++;
            postInvalidateDelayed(FRAME_MS);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        speaking = true;
        listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        level = Math.max(0f, Math.min(1f, (rmsdB - QUIET_DB) / (LOUD_DB - QUIET_DB)));
        invalidate();
        listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        speaking = false;
        recognizing = true;
        listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        recognizing = false;
        listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        recognizing = false;
        listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        listener.onEvent(eventType, params);
    }
}
