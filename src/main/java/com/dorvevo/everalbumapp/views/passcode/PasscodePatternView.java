/*
 * Draws a horizontal row of numCells circles centered in the view, the first filledCount painted
 * solid and the rest as outlines. Sizes and colors come from styled attributes whose defaults are
 * converted through the injected DisplayHelper, which is why injection runs first in init. addCell
 * and removeCell move filledCount by one step and clamp it to 0..numCells, reset zeroes it, and
 * each change invalidates the view so onDraw repaints.
 */
package com.dorvevo.everalbumapp.views.passcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;

public class PasscodePatternView extends View {

    /**
     * Horizontal gap between neighbouring dots; the distance from one dot center to the next is
     * dotRadius * 2 + cellSize.
     */
    private float cellSize;
    private float dotRadius;
    private int dotColor;
    private int filledColor;
    private float strokeWidth;
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Number of leading dots drawn with fillPaint; all later dots use strokePaint.
     */
    private int filledCount = 0;
    private int numCells;

    /**
     * Package-visible so the members injector can set it; it must be non-null before init reads
     * dimension defaults.
     */
    DisplayHelper dimensions;

    public PasscodePatternView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PasscodePatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PasscodePatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Must run before the attribute reads below, because their default values call
        // dimensions.dpToPx.
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);

        // Attributes are read by styleable index with theme defaults applied; recycle in finally
        // releases the array even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasscodePatternView, defStyle, 0);

        try {
            dotColor = a.getColor(
                    3,
                    ContextCompat.getColor(context, R.color.dorvevo_gray_2));
            strokeWidth = a.getDimension(1,
                    dimensions.dpToPx(2.0F));
            filledColor = a.getColor(4,
                    ContextCompat.getColor(context, R.color.dorvevo_black));

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(dotColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStrokeWidth(strokeWidth);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setColor(filledColor);

            // Example used below: cellSize 16 px and dotRadius 8 px give a pitch of 32 px between
            // dot centers.
            cellSize = a.getDimension(0, dimensions.dpToPx(16.0F));
            dotRadius = a.getDimension(2, dimensions.dpToPx(8.0F));
            numCells = a.getInt(5, 4);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 4 cells, cellSize 16 and dotRadius 8: 4 * 2 * 24 = 192 px requested width.
        int desiredWidth = numCells * 2 * (int)(dotRadius + cellSize);
        // One dot diameter plus cellSize: 8 * 2 + 16 = 32 px, so dots centered at dotRadius +
        // cellSize / 2 = 16 sit mid-height.
        int desiredHeight = (int)(dotRadius * 2l + cellSize);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX;
        // A zero measured width (not laid out yet) falls back to starting the first dot half a gap
        // plus one radius from the left edge.
        if (getMeasuredWidth() > 0) {
            // distance from the view's center to the first dot's center
            int offset;
            // With an even count the view center falls in the gap between the middle two dots: 4
            // cells give offset 32 + 8 + 8 = 48, so in a 192 px view the centers are 48, 80, 112,
            // 144 around 96.
            if (numCells % 2 == 0) {
                offset = ((numCells / 2) - 1) * (int)(dotRadius * 2l + cellSize)
                        + (int) cellSize / 2
                        + (int) dotRadius;
            } else {
                // With an odd count the middle dot sits on the view center: 3 cells give offset
                // 32, so dots land at center - 32, center, center + 32.
                offset = (numCells / 2) * (int)(dotRadius * 2l + cellSize);
            }
            startX = getMeasuredWidth() / 2 - offset;
        } else {
            startX = (int)(dotRadius + (cellSize / 2f));
        }

        //Draw cells
        for (int i = 0; i < numCells; i++) {
            // filledCount decides which dots look filled, so filled dots always form a prefix from
            // the left.
            Paint paint = (i < filledCount ? fillPaint: strokePaint);
            canvas.drawCircle(startX, dotRadius + cellSize /2f, dotRadius, paint);
            //Increment locations
            startX += dotRadius * 2l + cellSize;
        }
    }

    /**
     * Does nothing once every dot is filled, so extra calls neither redraw nor exceed numCells.
     */
    public void addCell() {
        if (filledCount != numCells) {
            filledCount = Math.min(numCells, filledCount + 1);
            invalidate();
        }
    }

    /**
     * Stops at zero, so a removal with nothing filled causes no redraw.
     */
    public void removeCell() {
        if (filledCount != 0) {
            filledCount = Math.max(0, filledCount - 1);
            invalidate();
        }
    }

    /**
     * Changes only the count drawn; filledCount is left as it is and the layout is not remeasured
     * here.
     */
    public void setNumCells(int numCells) {
        this.numCells = numCells;
        invalidate();
    }

    /**
     * Clears every filled dot in one step and redraws.
     */
    public void reset() {
        filledCount = 0;
        invalidate();
    }
}
