package com.zalrinex.camera.main.puzzle.models.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a collage: each photo fills its piece of the layout (cropped to the piece, centred), with
 * the padding between pieces and the corner radius set by the page. The view's background shows
 * in the gaps. In adjust mode a touch selects a piece and dragging moves its photo inside it.
 */
public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private List<Bitmap> bitmaps = new ArrayList<>();
    private float[] offsetX = new float[0];
    private float[] offsetY = new float[0];
    private int piecePadding;
    private int pieceRadian;
    private boolean needDrawLine;
    private boolean adjustMode;
    private int selectedIndex = -1;
    private float lastX;
    private float lastY;

    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF pieceRect = new RectF();

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3);
    }

    /**
     * A new layout starts with every photo centred and no piece selected.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        int count = puzzleLayout == null ? 0 : puzzleLayout.areas.size();
        offsetX = new float[count];
        offsetY = new float[count];
        selectedIndex = -1;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Puts the photos into the pieces in order; a null entry leaves its piece empty.
     */
    public void addPieces(ArrayList<Bitmap> pieces) {
        bitmaps = new ArrayList<>(pieces);
        invalidate();
    }

    /**
     * Puts the bitmap into the piece selected in adjust mode; without a selection nothing changes.
     */
    public void replacePiece(Bitmap bitmap) {
        if (selectedIndex < 0) {
            return;
        }
        while (bitmaps.size() <= selectedIndex) {
            bitmaps.add(null);
        }
        bitmaps.set(selectedIndex, bitmap);
        offsetX[selectedIndex] = 0;
        offsetY[selectedIndex] = 0;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /**
     * 0 gives square corners, 100 rounds the shorter side of each piece fully.
     */
    public void setPieceRadian(int pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    /**
     * The gap around and between the pieces, in thousandths of the collage's shorter side.
     */
    public void setPiecePadding(int piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (!adjustMode) {
            selectedIndex = -1;
        }
        invalidate();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /**
     * Drops the selection so the collage can be drawn for saving.
     */
    public void refresh() {
        selectedIndex = -1;
        invalidate();
    }

    public int getPieceCount() {
        return offsetX.length;
    }

    /**
     * The photo drawn in piece index, or null.
     */
    public Bitmap getPieceBitmap(int index) {
        return index < bitmaps.size() ? bitmaps.get(index) : null;
    }

    /**
     * The bounds of piece index in this view's pixels.
     */
    public RectF getPieceRect(int index) {
        float padding = piecePadding * Math.min(getWidth(), getHeight()) / 1000f;
        float width = getWidth() - padding;
        float height = getHeight() - padding;
        RectF area = puzzleLayout.areas.get(index);
        RectF rect = new RectF(padding / 2 + area.left * width, padding / 2 + area.top * height,
                padding / 2 + area.right * width, padding / 2 + area.bottom * height);
        rect.inset(padding / 2, padding / 2);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < getPieceCount(); i++) {
            pieceRect.set(getPieceRect(i));
            float radius = pieceRadian / 100f * Math.min(pieceRect.width(), pieceRect.height()) / 2;
            Bitmap bitmap = getPieceBitmap(i);
            if (bitmap == null || bitmap.isRecycled()) {
                canvas.drawRoundRect(pieceRect, radius, radius, emptyPaint);
            } else {
                float scale = Math.max(pieceRect.width() / bitmap.getWidth(), pieceRect.height() / bitmap.getHeight());
                clampOffset(i, bitmap, scale);
                matrix.setScale(scale, scale);
                matrix.postTranslate(pieceRect.centerX() - bitmap.getWidth() * scale / 2 + offsetX[i],
                        pieceRect.centerY() - bitmap.getHeight() * scale / 2 + offsetY[i]);
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(matrix);
                piecePaint.setShader(shader);
                canvas.drawRoundRect(pieceRect, radius, radius, piecePaint);
            }
            if (needDrawLine) {
                linePaint.setStrokeWidth(i == selectedIndex ? 8 : 3);
                canvas.drawRect(pieceRect, linePaint);
            }
        }
    }

    /**
     * A moved photo still covers its whole piece.
     */
    private void clampOffset(int index, Bitmap bitmap, float scale) {
        float maxX = (bitmap.getWidth() * scale - pieceRect.width()) / 2;
        float maxY = (bitmap.getHeight() * scale - pieceRect.height()) / 2;
        offsetX[index] = Math.max(-maxX, Math.min(maxX, offsetX[index]));
        offsetY[index] = Math.max(-maxY, Math.min(maxY, offsetY[index]));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!adjustMode || puzzleLayout == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedIndex = -1;
                for (int i = 0; i < getPieceCount(); i++) {
                    if (getPieceRect(i).contains(event.getX(), event.getY())) {
                        selectedIndex = i;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedIndex >= 0) {
                    offsetX[selectedIndex] += event.getX() - lastX;
                    offsetY[selectedIndex] += event.getY() - lastY;
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return selectedIndex >= 0;
    }
}
