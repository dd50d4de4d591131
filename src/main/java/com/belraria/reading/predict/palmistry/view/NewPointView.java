/*
 * Draws palm-analysis marks over an image shown in the view: dots, up to four colored lines built
 * from Line objects, nine point polylines, one free Path and one straight segment. All data
 * arrives through public fields, which onDraw reads on each pass. Nothing is drawn until
 * coordResult is non-null and imageWidth and imageHeight are both nonzero. Every coordinate is in
 * image pixels, because onDraw first scales and centers the canvas to the image. drawLinePath and
 * drawPointPath only turn coordinate lists into a Path and stroke it.
 */
package com.belraria.reading.predict.palmistry.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belraria.reading.predict.palmistry.bean.NewPalmBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.DisplayUtil;

public class NewPointView extends View {
    /**
     * Only checked for null in onDraw; its contents are not read here, so it acts as the switch
     * that turns drawing on.
     */
    public NewPalmBean.CoordResult coordResult;
    public int endY;
    public int endX;
    /**
     * Source image size in pixels; both must be nonzero before onDraw draws, since the view size
     * is divided by them to get the scale.
     */
    public int imageHeight;
    public int imageWidth;
    public Paint orangeThinPaint;
    public Paint orangeThickPaint;
    public Paint pathPaint;
    /**
     * Drawn with pathPaint after every other mark, so it sits on top; its points are taken in
     * image coordinates.
     */
    public Path path = new Path();
    /**
     * Only the first four entries are drawn, at indexes 0 to 3 in red, blue, green and orange; any
     * later entries are skipped.
     */
    public List<NewPalmBean.CoordResult.Lines.Line> lines = new ArrayList();
    public Paint linePaint;
    /**
     * Each inner list is read as [x, y] in image pixels and needs at least two entries, or get
     * throws IndexOutOfBoundsException.
     */
    public List<List<Integer>> points = new ArrayList();
    public Paint circlePaint;
    /**
     * Together with endX and endY these give the one segment drawn last with linePaint; all four
     * ints start at 0, so until they are set it is a zero-length line at the origin.
     */
    public int startX = 0;
    public int startY = 0;
    public Paint redThinPaint;
    /**
     * The four numbered paths all stroke with greenLinePaint, while the colored lists below use
     * the thin paint of their color; each list is drawn as one open polyline joining its points in
     * order.
     */
    public List<List<Integer>> firstPointPath = new ArrayList();
    public List<List<Integer>> secondPointPath = new ArrayList();
    public List<List<Integer>> thirdPointPath = new ArrayList();
    public List<List<Integer>> fourthPointPath = new ArrayList();
    public List<List<Integer>> redPointsA = new ArrayList();
    public List<List<Integer>> redPointsB = new ArrayList();
    public List<List<Integer>> bluePoints = new ArrayList();
    public List<List<Integer>> greenPoints = new ArrayList();
    public List<List<Integer>> orangePoints = new ArrayList();
    public Paint redThickPaint;
    public Paint greenThinPaint;
    public Paint greenLinePaint;
    public Paint greenThickPaint;
    public Paint blueThinPaint;
    public Paint blueThickPaint;

    public NewPointView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, and setupViews creates the paints.
     */
    public NewPointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setupViews(context);
    }

    private void setupViews(Context context) {
        // These stroke widths are in screen pixels before the canvas scale in onDraw, so on
        // screen they grow or shrink with that scale.
        this.redThickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.redThickPaint.setColor(Color.parseColor("#E93E3E"));
        this.redThickPaint.setStyle(Paint.Style.STROKE);
        this.redThickPaint.setStrokeWidth(DisplayUtil.dpToPx(1.5f));

        this.greenThickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.greenThickPaint.setColor(Color.parseColor("#34C26E"));
        this.greenThickPaint.setStyle(Paint.Style.STROKE);
        this.greenThickPaint.setStrokeWidth(DisplayUtil.dpToPx(1.5f));

        this.orangeThickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.orangeThickPaint.setColor(Color.parseColor("#FF9000"));
        this.orangeThickPaint.setStyle(Paint.Style.STROKE);
        this.orangeThickPaint.setStrokeWidth(DisplayUtil.dpToPx(1.5f));

        this.blueThickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.blueThickPaint.setColor(Color.parseColor("#6B70FF"));
        this.blueThickPaint.setStyle(Paint.Style.STROKE);
        this.blueThickPaint.setStrokeWidth(DisplayUtil.dpToPx(1.5f));

        this.redThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.redThinPaint.setColor(Color.parseColor("#E93E3E"));
        this.redThinPaint.setStyle(Paint.Style.STROKE);
        this.redThinPaint.setStrokeWidth(DisplayUtil.dpToPx(1f));

        this.greenThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.greenThinPaint.setColor(Color.parseColor("#34C26E"));
        this.greenThinPaint.setStyle(Paint.Style.STROKE);
        this.greenThinPaint.setStrokeWidth(DisplayUtil.dpToPx(1f));

        this.orangeThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.orangeThinPaint.setColor(Color.parseColor("#FF9000"));
        this.orangeThinPaint.setStyle(Paint.Style.STROKE);
        this.orangeThinPaint.setStrokeWidth(DisplayUtil.dpToPx(1f));

        this.blueThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.blueThinPaint.setColor(Color.parseColor("#6B70FF"));
        this.blueThinPaint.setStyle(Paint.Style.STROKE);
        this.blueThinPaint.setStrokeWidth(DisplayUtil.dpToPx(1f));

        // No style is set, so this paint keeps the default fill and the dots come out as solid
        // discs.
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setColor(Color.parseColor("#34C26E"));

        this.greenLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.greenLinePaint.setColor(Color.parseColor("#34C26E"));
        this.greenLinePaint.setStyle(Paint.Style.STROKE);
        this.greenLinePaint.setStrokeWidth(DisplayUtil.dpToPx(1f));

        // These are aliases, not copies: changing pathPaint's color or width also changes
        // redThickPaint, and linePaint shares its state with greenLinePaint.
        this.pathPaint = this.redThickPaint;
        this.linePaint = this.greenLinePaint;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.coordResult != null && this.imageWidth != 0 && this.imageHeight != 0) {
            int viewWidth = this.getWidth();
            int viewHeight = this.getHeight();
            // Fit the image into the view while keeping its aspect ratio
            float scale = (this.imageHeight * viewWidth <= this.imageWidth * viewHeight
                    ? (float) viewHeight / this.imageHeight
                    : (float) viewWidth / this.imageWidth);
            // The larger of the two ratios is chosen, so the image covers the whole view and one
            // side may overflow. Example: a 1000x2000 image in a 500x800 view gives 2000*500 >
            // 1000*800, so scale is 500/1000 = 0.5. The translate then shifts y by (800/0.5 -
            // 2000)/2 = -200 image pixels, which leaves 200 pixels off the top and 200 off the
            // bottom.
            canvas.scale(scale, scale);
            canvas.translate((viewWidth / scale - this.imageWidth) / 2.0F, (viewHeight / scale - this.imageHeight) / 2.0F);
            int index;
            for (index = 0; index < this.points.size(); ++index) {
                List<Integer> point = this.points.get(index);
                // The radius also passes through the canvas scale, so the dots grow or shrink with
                // the image.
                canvas.drawCircle(point.get(0), point.get(1), DisplayUtil.dpToPx(2.0f), this.circlePaint);
            }

            // Lines are drawn after the dots, so they cover any dot they cross.
            for (index = 0; index < this.lines.size(); ++index) {
                if (index == 0) {
                    this.drawLinePath(canvas, this.lines.get(index), this.redThickPaint);
                } else if (index == 1) {
                    this.drawLinePath(canvas, this.lines.get(index), this.blueThickPaint);
                } else if (index == 2) {
                    this.drawLinePath(canvas, this.lines.get(index), this.greenThickPaint);
                } else if (index == 3) {
                    this.drawLinePath(canvas, this.lines.get(index), this.orangeThickPaint);
                }
            }

            // These polylines are drawn after the lines and sit above them; an empty list yields
            // an empty Path and draws nothing.
            drawPointPath(canvas, firstPointPath, greenLinePaint);
            drawPointPath(canvas, secondPointPath, greenLinePaint);
            drawPointPath(canvas, thirdPointPath, greenLinePaint);
            drawPointPath(canvas, fourthPointPath, greenLinePaint);
            drawPointPath(canvas, redPointsA, redThinPaint);
            drawPointPath(canvas, redPointsB, redThinPaint);
            drawPointPath(canvas, bluePoints, blueThinPaint);
            drawPointPath(canvas, greenPoints, greenThinPaint);
            drawPointPath(canvas, orangePoints, orangeThinPaint);
            invalidate();

            canvas.drawPath(this.path, this.pathPaint);
            canvas.drawLine(this.startX, this.startY, this.endX, this.endY, this.linePaint);
        }
    }

    /**
     * Pairs the i-th x with the i-th y. The loop runs over x, so y must have at least as many
     * entries or get throws, and any extra y values are ignored. A single point gives only a
     * moveTo, which strokes nothing.
     */
    public final void drawLinePath(Canvas canvas, NewPalmBean.CoordResult.Lines.Line line, Paint paint) {
        int i = 0;
        List<Integer> xPoints = line.x;
        List<Integer> yPoints = line.y;
        boolean isFirstPoint = true;
        // A fresh local Path on each call, separate from the path field.
        Path path = new Path();
        while (i < xPoints.size()) {
            int x = (xPoints.get(i)).intValue();
            int y = (yPoints.get(i)).intValue();
            if (isFirstPoint) {
                path.moveTo(x, y);
                isFirstPoint = false;
            } else {
                path.lineTo(x, y);
            }
            ++i;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Builds the polyline the same way as drawLinePath, but from [x, y] pairs; only the first two
     * entries of each pair are read.
     */
    public final void drawPointPath(Canvas canvas, List<List<Integer>> points, Paint paint) {
        boolean isFirstPoint = true;
        Path path = new Path();
        for (List<Integer> point : points) {
            int x = point.get(0).intValue();
            int y = point.get(1).intValue();
            if (isFirstPoint) {
                path.moveTo(x, y);
                isFirstPoint = false;
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
