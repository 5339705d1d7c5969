/*
 * A FrameLayout card whose background is a rounded MaterialShapeDrawable, optionally with a
 * compat-mode shadow, and whose drawing is clipped to a matching rounded path. Radius, elevation,
 * background color and shadow color come from styleable attributes read once at construction.
 * onLayout caches the size that onDraw uses to build the path. Background changes from outside are
 * redirected to the shape drawable, so the look is set only by the attributes.
 */
package com.jaltatia.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaltatia.base.ResStyleable

class TPCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :FrameLayout(context, attrs, defStyleAttr) {
    private var cornerRadius = 0f
    private var elevation = 0f
    private var backgroundColor = 0
    private var shadowColor: Int = Color.parseColor("#D2D2D2")
    private var shapeDrawable: MaterialShapeDrawable? = null
    private var measuredWidth = 0f
    private var measuredHeight = 0f
    private var path = Path()
    private var rectF = RectF()

    init {
        // Each attribute falls back to its field's initial value; setBackgroundShapeDrawable must
        // run after this, since it reads these fields.
        val typedArray =
            context.obtainStyledAttributes(attrs, ResStyleable.TPCardView)
        cornerRadius =
            typedArray.getDimension(ResStyleable.TPCardView_cardCornerRadius, cornerRadius)
        elevation = typedArray.getDimension(ResStyleable.TPCardView_cardElevation, elevation)
        backgroundColor =
            typedArray.getColor(ResStyleable.TPCardView_cardBackgroundColor, backgroundColor)
        shadowColor = typedArray.getColor(ResStyleable.TPCardView_cardShadowColor, shadowColor)
        typedArray.recycle()

        setBackgroundShapeDrawable()
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping is skipped when there is no radius, or before layout while the cached size is
        // 0. Example with width 100 and radius 8: the top edge runs from x 8 to 92, then the arc
        // in the rect from 84,0 to 100,16 sweeps 90 degrees from 270 and ends at 100,8, where the
        // right edge starts.
        if (cornerRadius != 0f && measuredWidth > cornerRadius && measuredHeight > cornerRadius) {
            path.reset()
            path.moveTo(cornerRadius, 0f)

            //绘制上方直线和右上角圆弧
            path.lineTo(measuredWidth - cornerRadius, 0f)
            rectF.set(measuredWidth - cornerRadius * 2, 0f, measuredWidth, cornerRadius * 2)
            path.arcTo(rectF, 270f, 90f)

            //绘制右方直线和右下角圆弧
            path.lineTo(measuredWidth, measuredHeight - cornerRadius)
            rectF.set(
                measuredWidth - cornerRadius * 2,
                measuredHeight - cornerRadius * 2,
                measuredWidth,
                measuredHeight
            )
            path.arcTo(rectF, 0f, 90f)

            //绘制下方直线和左下角圆弧
            path.lineTo(cornerRadius, measuredHeight)
            rectF.set(0f, measuredHeight - cornerRadius * 2, cornerRadius * 2, measuredHeight)
            path.arcTo(rectF, 90f, 90f)

            //绘制左方直线和左上角圆弧
            path.lineTo(0f, cornerRadius)
            rectF.set(0f, 0f, cornerRadius * 2, cornerRadius * 2)
            path.arcTo(rectF, 180f, 90f)

            // The clip applies to everything drawn on this canvas afterwards.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
        (parent as? ViewGroup)?.let {
            it.clipChildren = false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Cached here so onDraw can use the size without measuring again.
        measuredWidth = getMeasuredWidth().toFloat()
        measuredHeight = getMeasuredHeight().toFloat()
    }

    /**
     * Ignored, so the color can only come from the cardBackgroundColor attribute.
     */
    override fun setBackgroundColor(color: Int) {
    }

    override fun setBackground(background: Drawable) {
        // Whatever is passed is replaced by the shape drawable. A background set from the
        // superclass constructor arrives before shapeDrawable exists, so it becomes null until
        // init sets the real one.
        super.setBackground(shapeDrawable)
    }

    @SuppressLint("WrongConstant")
    fun setBackgroundShapeDrawable() {
        val shapeAppearanceModel =
            ShapeAppearanceModel.builder()
                .setAllCorners(com.google.android.material.shape.RoundedCornerTreatment())
                .setAllCornerSizes(cornerRadius)
                .build()

        shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(backgroundColor)
            setPaintStyle(Paint.Style.FILL)
            // Shadow settings are applied only for a nonzero elevation; compat mode ALWAYS has the
            // drawable draw the shadow itself.
            if (this@TPCardView.elevation != 0f) {
                setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
                setShadowColor(shadowColor)
                setElevation(this@TPCardView.elevation)
                initializeElevationOverlay(context)
            }
        }

        // Goes through the overridden setBackground, which passes shapeDrawable on to the
        // superclass.
        background = shapeDrawable
    }
}
