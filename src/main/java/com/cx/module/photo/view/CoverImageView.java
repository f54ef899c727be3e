/*
 * Draws its image as a circle. The drawable is turned into a bitmap and wrapped in a clamped
 * BitmapShader, which is scaled center-crop to fill a circle inset by padding. When padding is
 * non-zero, a ring stroked with a two-colour sweep gradient fills the gap out to the view edge.
 * When showText is set, a filled arc segment with a line of text is drawn across the bottom. setup
 * recomputes everything on each image change, size change and attach, but only after the
 * constructor has marked the view ready.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.cx.module.photo.StyleableIds;
import com.cx.tools.log.LogHelper;

public class CoverImageView extends ImageView {

    private final String tag = CoverImageView.class.getSimpleName();

    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    /**
     * Area inside the padding; the image circle and the shader scaling are derived from it.
     */
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint ringPaint = new Paint();

    private final Paint arcPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();

    private int bitmapWidth;
    private int bitmapHeight;

    private float circleRadius;
    private float ringRadius;
    private BitmapShader shader;
    private int ringColor = Color.BLACK;
    /**
     * Inset of the image circle and stroke width of the ring; at zero no ring is drawn.
     */
    private int padding = 0;

    private String centerText;
    private boolean showText = false;
    private Rect textBounds = new Rect();
    private Shader sweepShader = null;

    private boolean ready;
    /**
     * Has no initializer, so a true value set by a setup call made while the base ImageView
     * constructor runs survives the field initializers and is replayed by applyScaleType.
     */
    private boolean pendingSetup;
    /**
     * RGB_565 has no alpha channel, so drawables rendered by toBitmap lose transparency.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    protected boolean coverShow = true;
    protected int coverColor = 0;

    public void setCoverShow(boolean coverShow) {
        if (this.coverShow != coverShow) {
            this.coverShow = coverShow;
            this.postInvalidate();
        }
    }

    protected boolean frameEnabled = false;
    protected float frameSize = -1.0f;
    protected int frameColor = 0;
    protected Paint framePaint = null;

    /**
     * Views created in code read no attributes, so coverShow keeps its field default of true,
     * while the XML constructor defaults it to false.
     */
    public CoverImageView(Context context) {
        super(context);
        initPaints();
        applyScaleType();
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CoverImageView, defStyle, 0);
        coverColor = typedArray.getColor(StyleableIds.CoverImageView_coverColor, 0);
        coverShow = typedArray.getBoolean(StyleableIds.CoverImageView_coverShow, false);
        frameSize = typedArray.getDimension(StyleableIds.CoverImageView_frameSize, 0);
        frameColor = typedArray.getColor(StyleableIds.CoverImageView_frameColor, 0);
        if (frameSize > 0 && frameColor != 0) {
            frameEnabled = true;
            framePaint = new Paint();
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeMiter(frameSize);
            framePaint.setColor(frameColor);
        }
        typedArray.recycle();

        initPaints();
        applyScaleType();
    }

    /**
     * A BitmapDrawable gives its own bitmap, and any other drawable is drawn into a new bitmap at
     * its intrinsic size. A ColorDrawable has no intrinsic size, so it gets a fixed 2×2 bitmap
     * that the clamped shader stretches. Returns null for a null drawable or when allocation runs
     * out of memory.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap created;
                    if (drawable instanceof ColorDrawable) {
                        created = Bitmap.createBitmap(2, 2, bitmapConfig);
                    } else {
                        created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                    }

                    Canvas canvas = new Canvas(created);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = created;
                } catch (OutOfMemoryError e) {
                    LogHelper.logInfo(tag, " , OutOfMemoryError ");
                }

            }
        }

        return bitmap;
    }

    private void initPaints() {
        imagePaint.setAntiAlias(true);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        arcPaint.setColor(0x66000000);
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18.0f * getResources().getDisplayMetrics().density);
    }

    /**
     * Runs last in each constructor: marks the view ready and replays any setup requested earlier.
     */
    private void applyScaleType() {
        super.setScaleType(defaultScaleType);
        ready = true;

        if (pendingSetup) {
            setup(toBitmap(getDrawable()));
            pendingSetup = false;
        }
    }

    /**
     * Center-crop: scales by the axis needing the larger factor so the bitmap covers imageRect,
     * then centres the overflow; the cross-multiplied test compares aspect ratios without
     * dividing. For a 400×200 bitmap in a 100×100 rect, 40000 > 20000, so scale = 100/200 = 0.5
     * and dx = (100 − 200)/2 = −50.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets become whole pixels by adding 0.5 and truncating (−50 gives −49), then move by
        // padding to imageRect's corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + padding, (int) (dy + 0.5f) + padding);

        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Before the view is ready it only flags the work as pending, and a null bitmap leaves the
     * previous shaders. Sizes come from getWidth and getHeight, so a call before layout computes
     * from zero and onSizeChanged repeats it.
     */
    private void setup(Bitmap bitmap) {

        if (!ready) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        try {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);

            ringPaint.setColor(ringColor);
            ringPaint.setStrokeWidth(padding);

            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            viewRect.set(0, 0, getWidth(), getHeight());
            // The (smaller side − padding)/2 radius makes a stroke of width padding reach exactly
            // from the image circle to the view edge. In a 200×200 view with padding 10, the ring
            // spans 90 to 100 and circleRadius is 90.
            ringRadius = Math.min((viewRect.height() - padding) / 2.0f, (viewRect.width() - padding) / 2.0f);

            imageRect.set(padding, padding, viewRect.width() - padding, viewRect.height() - padding);
            circleRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

            // Centred on the view, so the gradient sweeps once around the ring; null positions
            // spread the two colours evenly.
            sweepShader = new SweepGradient(getWidth() / 2, getHeight() / 2,
                    new int[]{Color.rgb(255, 255, 255),Color.rgb(1, 209, 255)}, null);

            ringPaint.setShader(sweepShader);

            updateShaderMatrix();
            invalidate();
        }catch(OutOfMemoryError e) {
            // shader could not be built; keep the previous state
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Shaders are released on detach and rebuilt by setup when the view is attached again.
        shader = null;
        imagePaint.setShader(shader);
        sweepShader = null;
        ringPaint.setShader(sweepShader);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setup(toBitmap(getDrawable()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup(toBitmap(getDrawable()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // nothing more to draw until an image is set
        try {
            if (getDrawable() == null) {
                return;
            }

            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
            if(padding != 0) {
                canvas.save();
                // Rotating about the centre moves where the sweep gradient starts on the ring;
                // restore keeps the rotation off the text.
                canvas.rotate(20.0f,getWidth()/2,getHeight()/2);

                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, ringPaint);
                canvas.restore();
            }

            if (showText && centerText != null) {
                // Runs from 40° to 140° clockwise from the right, so across the bottom; useCenter
                // false closes it with a chord.
                canvas.drawArc(viewRect, 40, 100, false, arcPaint);

                // The baseline 3h/4 + (h/4)·cos 50° lies halfway between the arc's chord at h/2 +
                // (h/2)·sin 40° and the bottom edge h, since cos 50° = sin 40°. A third of the
                // text height is then added to drop the glyphs toward that middle. For h = 200
                // this gives about 182 plus the text term.
                textPaint.getTextBounds(centerText, 0, centerText.length(), textBounds);
                // 0.8726646... is about 50 degrees in radians
                canvas.drawText(centerText, getWidth() / 2,
                        (3 + (float) Math.cos(0.8726646304130554))
                                * getHeight() / 4.0f + textBounds.height() / 3,
                        textPaint);
            }
        } catch (OutOfMemoryError e) {
            // skip this frame
        }

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setup(toBitmap(drawable));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setup(toBitmap(getDrawable()));
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setup(toBitmap(getDrawable()));
    }

}
