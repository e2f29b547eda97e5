/*
 * onDraw turns the drawable into a bitmap, builds a shader matrix that scales it to cover the
 * padded area and centres it, then paints a circle with that shader.
 */
package com.oblalio.base.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.min

/**
 * An ImageView that draws its image centre-cropped into the largest circle inside its padding.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused between draws; onDraw resets it with setScale before each use.
     */
    private val shaderMatrix = Matrix()

    override fun onDraw(canvas: Canvas) {
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        // Nothing is drawn without a drawable or when toBitmap returns null.
        val bitmap = toBitmap(drawable ?: return, width, height) ?: return
        // The larger ratio makes the image cover both sides. Example: a 100x100 area and a 200x100
        // bitmap give scale max(0.5, 1.0) = 1.0.
        val scale = max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        shaderMatrix.setScale(scale, scale)
        // Centres the scaled image: in that example x shifts by (100 - 200) / 2 = -50, cropping 50
        // px from each side.
        shaderMatrix.postTranslate(paddingLeft + (width - bitmap.width * scale) / 2f,
                paddingTop + (height - bitmap.height * scale) / 2f)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(shaderMatrix)
        paint.shader = shader
        // The radius is half the shorter side, so a non-square view gets the circle centred in it.
        canvas.drawCircle(paddingLeft + width / 2f, paddingTop + height / 2f, min(width, height) / 2f, paint)
    }

    private fun toBitmap(drawable: Drawable, width: Int, height: Int): Bitmap? {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables without a size of their own (e.g. colours) fill the view.
        val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else width
        val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else height
        // A drawable without a size of its own in a view with no room has nothing to render.
        if (w <= 0 || h <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }
}
