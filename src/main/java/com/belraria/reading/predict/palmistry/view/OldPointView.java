/*
 * Animates palm landmarks over a palm photo. loadPoints takes landmark coordinates in image
 * pixels, appends six derived points, and precomputes label and lightning positions in view
 * pixels. setCallbacks then starts runStep, which every 900 ms adds one landmark dot, animates a
 * short horizontal line from it and reports a label position to the LabelDrawer. onDraw maps image
 * pixels to the view with a centred cover scale, so dots, finished segments and the moving segment
 * share that space. The last step reveals the outline and hands four lightning positions to the
 * host PalmDrawView.
 */
package com.belraria.reading.predict.palmistry.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belraria.reading.predict.palmistry.R;

import java.util.ArrayList;
import java.util.List;

import app.palm.view.PalmDrawAnimListener;
import app.palm.view.PalmPointBinder;
import app.ui.common.DisplayUtil;
import app.util.StringUtil;

public class OldPointView extends View {

    /**
     * Finished segments per finger, each a start and an end point in image pixels. animateLine
     * appends them when its animation ends, and onDraw draws them as polylines.
     */
    public List<List<Integer>> pinkyPath = new ArrayList<>();
    public List<List<Integer>> ringPath = new ArrayList<>();
    public List<List<Integer>> middlePath = new ArrayList<>();
    public List<List<Integer>> indexPath = new ArrayList<>();
    public List<List<Integer>> thumbPath = new ArrayList<>();
    /**
     * Closed loop through points 17, 13, 9, 5 and the six points loadPoints appends, ending back
     * at 17; it is drawn only while outlineVisible is set.
     */
    public List<List<Integer>> outlinePath = new ArrayList<>();
    /**
     * Label anchors in view pixels, each [x, y], filled once by the runnable that loadPoints
     * posts; runStep hands them to labelDrawer.
     */
    public List<Integer> powerPos = new ArrayList<>();
    public List<Integer> ambitionPos = new ArrayList<>();
    public List<Integer> creativityPos = new ArrayList<>();
    public List<Integer> identityPos = new ArrayList<>();
    public List<Integer> relationPos = new ArrayList<>();
    /**
     * Lightning positions in view pixels. lightningStart places the flashing dot, and paths A to D
     * are appended to the host PalmDrawView's points list at the last step.
     */
    public List<Integer> lightningStart = new ArrayList<>();
    public List<Integer> lightningPathA = new ArrayList<>();
    public List<Integer> lightningPathB = new ArrayList<>();
    public List<Integer> lightningPathC = new ArrayList<>();
    public List<Integer> lightningPathD = new ArrayList<>();



    public Paint linePaint;
    public Paint circlePaint;
    /**
     * Landmarks in image pixels as [x, y] lists; this is the caller's own list, and loadPoints
     * appends to it.
     */
    public List<List<Integer>> points;
    public List<List<Integer>> completedPoints = new ArrayList<>();
    /**
     * Size of the source image the landmarks refer to; onDraw draws nothing while either value is
     * zero.
     */
    public int imageWidth, imageHeight;
    /**
     * Moving segment in image pixels: animateLine sets the start, and each animation frame updates
     * the dot end.
     */
    public int startX, startY, dotX, dotY;
    public LabelDrawer labelDrawer;
    public DrawHost host;
    /**
     * Set after runStep's last step and cleared by reset; controls both the outline dots and the
     * outline polyline.
     */
    public boolean outlineVisible = false;


    /**
     * runStep calls this with label types 5 down to 1 and an anchor in view pixels.
     */
    public interface LabelDrawer{
        void drawLabel(int labelType, List<Integer> position);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before loadPoints has run, these checks stop the draw, so the view stays blank.
        if (points == null || imageWidth==0 || imageHeight ==0)
            return;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float scale;
        // The scale is the larger of the width and height ratios, so the image covers the view and
        // is cropped on one axis. Example: a 1000x2000 image in a 500x500 view gives 2000*500 >
        // 1000*500, so scale is 500/1000 = 0.5.
        if (imageHeight*viewWidth > imageWidth*viewHeight){
            scale = (float)viewWidth/imageWidth;
        }else {
            scale = (float)viewHeight/imageHeight;
        }

        canvas.scale(scale, scale);
        // The translate comes after scale, so it is in image pixels. Continuing the example, it is
        // (1000-1000)/2 = 0 and (1000-2000)/2 = -500, which centres the vertical overflow.
        canvas.translate((viewWidth/scale-imageWidth)/2,(viewHeight/scale-imageHeight)/2);
        for(int i=0; i< completedPoints.size();i++){
            drawDot(canvas, completedPoints.get(i));
        }
        // Indices 21 to 26 are the points loadPoints appends, which holds when it received exactly
        // 21 landmarks.
        if (outlineVisible) {
            drawDot(canvas, points.get(17));
            drawDot(canvas, points.get(13));
            drawDot(canvas, points.get(9));
            drawDot(canvas, points.get(5));
            drawDot(canvas, points.get(21));

            drawDot(canvas, points.get(22));
            drawDot(canvas, points.get(23));
            drawDot(canvas, points.get(24));
            drawDot(canvas, points.get(25));
            drawDot(canvas, points.get(26));
        }
        // Each finger path stays empty until its line animation ends, and an empty list draws
        // nothing.
        drawPolyline(canvas, pinkyPath);
        drawPolyline(canvas, ringPath);
        drawPolyline(canvas, middlePath);
        drawPolyline(canvas, indexPath);
        drawPolyline(canvas, thumbPath);
        if (outlineVisible)
            drawPolyline(canvas, outlinePath);
        // Requesting a frame from inside onDraw keeps the view redrawing on every frame while it
        // is shown.
        invalidate();
        // Until the first animateLine runs, all four coordinates are zero, so this is a
        // zero-length line at the image origin.
        canvas.drawLine(startX, startY, dotX, dotY, linePaint);
    }



    public OldPointView(Context context) {
        this(context, null);
    }

    public OldPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Both paints use the same green. The stroke width is 3 dp in pixels before onDraw's canvas
     * scale, so on screen it is that width times scale.
     */
    private void setupViews(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#34C26E"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtil.dpToPx(3.0F));
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#34C26E"));
    }


    /**
     * Needs at least 21 landmarks, since indices up to 20 are read, plus the non-zero size of the
     * image they belong to. Each call appends six points to pos and eleven to outlinePath, so one
     * call per view is expected.
     */
    public void loadPoints(List<List<Integer>> pos, int width, int height) {
        this.points= pos;
        int borderDistance, lifeDotY, lifeDotX, joyDotX, lastDotX;
        // Midpoint between the x coordinates of points 2 and 5
        if (points.get(5).get(0) > points.get(2).get(0)){
            borderDistance = (points.get(5).get(0) - points.get(2).get(0)) /2;
            lifeDotX = points.get(2).get(0) + borderDistance;

        }else{
            borderDistance = (points.get(2).get(0) - points.get(5).get(0)) /2;
            lifeDotX = points.get(5).get(0) + borderDistance;

        }
        // Midpoint of the y values of points 2 and 5, using integer division. Example: y2 = 400
        // and y5 = 200 give 100 + 200 = 300; the reverse order gives -100 + 400 = 300 too.
        lifeDotY= (points.get(2).get(1) - points.get(5).get(1)) /2+points.get(5).get(1);

        List<Integer> lifePoint = new ArrayList<>();
        lifePoint.add(lifeDotX);
        lifePoint.add(lifeDotY);

        List<Integer> joyPoint1= new ArrayList<>();
        List<Integer> joyPoint2= new ArrayList<>();
        List<Integer> joyPoint3= new ArrayList<>();
        List<Integer> joyPoint4= new ArrayList<>();
        List<Integer> joyPoint5= new ArrayList<>();

        // joyPoint1 takes lifeDotX as its x; its other coordinate comes from StringUtil.addCoord
        // with point 1's y and 50.
        joyPoint1.add(lifePoint.get(0));
        StringUtil.addCoord(points.get(1).get(1), 50, joyPoint1);
        joyDotX = points.get(17).get(0);
        // The x of point 5 against point 20 picks the hand's side. The other branch uses the same
        // x offsets with opposite signs, so the derived points mirror. Example: point 17 at x =
        // 500 gives joyDotX 530 here and 470 there.
        if (points.get(5).get(0) > points.get(20).get(0)){
            joyDotX += 30;
            joyPoint2.add(joyDotX);
            StringUtil.addCoord(points.get(1).get(1), 50, joyPoint2);

            StringUtil.addCoord(points.get(17).get(0), -30, joyPoint3);
            StringUtil.addCoord(points.get(2).get(1), 50, joyPoint3);

            StringUtil.addCoord(points.get(0).get(0), 30, joyPoint4);
            StringUtil.addCoord(points.get(1).get(1), 80, joyPoint4);

            lastDotX = points.get(2).get(0) - 30;
        }else{
            joyDotX -= 30;
            joyPoint2.add(joyDotX);
            StringUtil.addCoord(points.get(1).get(1), 50, joyPoint2);

            StringUtil.addCoord(points.get(17).get(0), 30, joyPoint3);
            StringUtil.addCoord(points.get(2).get(1), 50, joyPoint3);

            StringUtil.addCoord(points.get(0).get(0), -30, joyPoint4);
            StringUtil.addCoord(points.get(1).get(1), 80, joyPoint4);

            lastDotX = points.get(2).get(0) + 30;
        }
        joyPoint5.add(lastDotX);
        StringUtil.addCoord(points.get(2).get(1), 30, joyPoint5);

        // Appended in this order, these land at indices 21 to 26 when pos held 21 landmarks: 21 is
        // the life midpoint, and 22 to 26 are the joy points.
        points.add(lifePoint);
        points.add(joyPoint1);
        points.add(joyPoint2);
        points.add(joyPoint3);
        points.add(joyPoint4);
        points.add(joyPoint5);

        // The outline runs 17, 13, 9, 5, then 21, 26, 22, 25, 23, 24, and returns to 17 to close
        // the shape.
        outlinePath.add(points.get(17));
        outlinePath.add(points.get(13));
        outlinePath.add(points.get(9));
        outlinePath.add(points.get(5));

        outlinePath.add(points.get(21));
        outlinePath.add(points.get(26));
        outlinePath.add(points.get(22));
        outlinePath.add(points.get(25));
        outlinePath.add(points.get(23));
        outlinePath.add(points.get(24));
        outlinePath.add(points.get(17));


        // Posted so it runs after layout, when getWidth and getHeight are set. imageWidth and
        // imageHeight are assigned after the post, but the runnable runs after this method
        // returns, so it sees them.
        this.post(()-> {

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float scale;
            if (imageHeight*viewWidth > imageWidth*viewHeight){
                scale = (float)viewWidth/imageWidth;
            }else {
                scale = (float)viewHeight/imageHeight;
            }
            // This applies onDraw's transform forward: view = (image + offset) * scale. Example:
            // scale 0.5, offsets 0 and -500, and point 4 at (400, 1200) give powerPos
            // ((400+80)*0.5, (1200-500)*0.5) = (240, 350).
            int offsetX = (int) ((viewWidth/scale - imageWidth)/2);
            int offsetY = (int) ((viewHeight/scale - imageHeight)/2);
            // The 80-pixel shift matches the end of the line runStep draws from the same landmark:
            // +80 for points 4 and 8, -80 for 12, 16 and 20.
            int powerX=(int)((points.get(4).get(0) +offsetX+80)*scale);
            int powerY=(int)((points.get(4).get(1)+offsetY)*scale);
            powerPos.add(powerX);
            powerPos.add(powerY);

            int ambitionX =(int)((points.get(8).get(0)+offsetX+80)*scale);
            int ambitionY=(int)((points.get(8).get(1)+offsetY)*scale);
            ambitionPos.add(ambitionX);
            ambitionPos.add(ambitionY);

            int creativityX =(int)((points.get(12).get(0)+offsetX-80)*scale);
            int creativityY=(int)((points.get(12).get(1)+offsetY)*scale);
            creativityPos.add(creativityX);
            creativityPos.add(creativityY);


            int identityX=(int)((points.get(16).get(0)+offsetX-80)*scale);
            int identityY=(int)((points.get(16).get(1)+offsetY)*scale);
            identityPos.add(identityX);
            identityPos.add(identityY);

            int relationX=(int)((points.get(20).get(0)+offsetX-80)*scale);
            int relationY=(int)((points.get(20).get(1)+offsetY)*scale);
            relationPos.add(relationX);
            relationPos.add(relationY);

            int lightningX = (int)((points.get(9).get(0) - DisplayUtil.dpToPx(45.0F)+offsetX)*scale);
            int lightningY = (int)((points.get(9).get(1)+offsetY)*scale);
            lightningStart.add(lightningX);
            lightningStart.add(lightningY);

            lightningX = (int)((points.get(17).get(0) - 160 +offsetX)*scale);
            lightningY = (int)((points.get(17).get(1) - 80+offsetY)*scale);
            lightningPathA.add(lightningX);
            lightningPathA.add(lightningY);

            lightningX = (int)((points.get(5).get(0)+ 40+offsetX)*scale);
            lightningY = (int)((points.get(5).get(1) +offsetY)*scale);
            lightningPathB.add(lightningX);
            lightningPathB.add(lightningY);

            lightningX = (int)((points.get(22).get(0)-80 +offsetX)*scale);
            lightningY = (int)((points.get(22).get(1)-120+ offsetY)*scale);
            lightningPathC.add(lightningX);
            lightningPathC.add(lightningY);

            // Path D takes its x from point 23 but its y from point 24.
            lightningX = (int)((points.get(23).get(0) -160 +offsetX)*scale);
            lightningY = (int)((points.get(24).get(1)+offsetY)*scale);
            lightningPathD.add(lightningX);
            lightningPathD.add(lightningY);
        });
        this.imageWidth = width;
        this.imageHeight = height;

    }

    /**
     * Each step waits 600 ms, marks one landmark (20, 16, 12, 8, then 4) and animates a line from
     * it. After a further 300 ms, the line animation's length, it reports the label and schedules
     * the next step, so steps start 900 ms apart.
     */
    public final void runStep(int step) {
        // endPos is shared by both runnables and becomes the stored end point of this step's
        // finger segment.
        List<Integer> endPos = new ArrayList<>();
        postDelayed(()->{

            switch (step){
                case 0:
                    completedPoints.add(points.get(20));
                    endPos.add(points.get(20).get(0)-80);
                    endPos.add(points.get(20).get(1));
                    animateLine(points.get(20), endPos, 0);
                    break;
                case 1:
                    completedPoints.add(points.get(16));
                    endPos.add(points.get(16).get(0)-80);
                    endPos.add(points.get(16).get(1));
                    animateLine(points.get(16), endPos, 1);
                    break;
                case 2:
                    completedPoints.add(points.get(12));
                    endPos.add(points.get(12).get(0)-80);
                    endPos.add(points.get(12).get(1));
                    animateLine(points.get(12), endPos, 2);
                    break;
                case 3:
                    completedPoints.add(points.get(8));
                    endPos.add(points.get(8).get(0)+80);
                    endPos.add(points.get(8).get(1));
                    animateLine(points.get(8), endPos, 3);
                    break;
                case 4:
                    completedPoints.add(points.get(4));
                    endPos.add(points.get(4).get(0)+80);
                    endPos.add(points.get(4).get(1));
                    animateLine(points.get(4), endPos, 4);
                    break;
            }
            postDelayed(()->{
                switch (step){
                    case 0:
                        // Label types run 5 down to 1 as steps run 0 up to 4.
                        labelDrawer.drawLabel(5,relationPos);
                        break;
                    case 1:
                        labelDrawer.drawLabel(4,identityPos);
                        break;
                    case 2:
                        labelDrawer.drawLabel(3,creativityPos);
                        break;
                    case 3:
                        labelDrawer.drawLabel(2,ambitionPos);
                        break;
                    case 4:
                        labelDrawer.drawLabel(1,powerPos);
                        // Flash the lightning dot at its start point and queue the remaining lightning points
                        PalmPointBinder binder = (PalmPointBinder) host;
                        PalmDrawView view = binder.drawView;
                        view.dot_lightning.setImageResource(R.drawable.ic_dot_lightning);
                        view.dot_lightning.setTranslationX(lightningStart.get(0));
                        view.dot_lightning.setTranslationY(lightningStart.get(1));
                        view.handScan.setTranslationX(lightningStart.get(0));
                        view.handScan.setTranslationY(lightningStart.get(1));
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view.dot_lightning, "alpha", 0.0F, 1.0F, 0.0F);
                        animator.setDuration(800);
                        // Two repeats give three 800 ms fade-in-and-out cycles, 2400 ms in all.
                        animator.setRepeatCount(2);
                        animator.addListener(new PalmDrawAnimListener(view));
                        animator.start();
                        // These view-pixel positions become entries 0 to 3 of the PalmDrawView's
                        // points list when it starts empty, and its startScan and showLabel read
                        // them there.
                        binder.drawView.points.add(lightningPathA);
                        binder.drawView.points.add(lightningPathB);
                        binder.drawView.points.add(lightningPathC);
                        binder.drawView.points.add(lightningPathD);
                        break;
                }
                // The last step shows the outline instead of scheduling another step.
                if (step==4){
                    outlineVisible=true;
                }else
                    runStep(step+1);
            }, 300);

        },600);
    }

    /**
     * An empty list gives an empty path, and one point gives only a moveTo, so neither draws
     * anything.
     */
    public final void drawPolyline(Canvas canvas, List<List<Integer>> pixels) {
        Path path = new Path();
        boolean firstPoint = true;
        for (List<Integer> pixel : pixels) {
            if (firstPoint) {
                path.moveTo(pixel.get(0), pixel.get(1));
                firstPoint = false;
            } else {
                path.lineTo(pixel.get(0), pixel.get(1));
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * Hides only the outline; the dots, finger paths and moving segment remain.
     */
    public void reset() {
        outlineVisible = false;
        invalidate();
    }
    /**
     * Declares nothing; runStep casts it to PalmPointBinder at its last step.
     */
    public interface DrawHost {
    }

    /**
     * The radius is 4 dp in pixels before onDraw's canvas scale is applied.
     */
    public final void drawDot(Canvas c, List<Integer> pos){
        c.drawCircle(pos.get(0), pos.get(1), DisplayUtil.dpToPx(4.0F), circlePaint);

    }

    /**
     * Starts the step sequence at once, so loadPoints must already have run: step 0 reads points
     * when its 600 ms delay ends.
     */
    public void setCallbacks(DrawHost host, LabelDrawer labelDrawer) {
        this.host = host;
        this.labelDrawer = labelDrawer;
        runStep(0);
        invalidate();
    }
    /**
     * x and y animate together, linearly over 300 ms, moving the dot from start to end and
     * redrawing each frame. Only when the animation ends is the segment stored in the finger path
     * chosen by index, with the start and end lists added as references.
     */
    public void animateLine(List<Integer> start, List<Integer> end, final int index) {
        startX = start.get(0);
        startY = start.get(1);

        ValueAnimator xAnimator = ValueAnimator.ofFloat(startX, end.get(0));
        xAnimator.addUpdateListener(animation -> {
            // x uses a float animator rounded to int and y an int animator; both finish on the end
            // values.
            dotX = Math.round((Float) animation.getAnimatedValue());
            invalidate();
        });

        ValueAnimator yAnimator = ValueAnimator.ofInt(startY, end.get(1));
        yAnimator.addUpdateListener(animation -> {
            dotY = (Integer) animation.getAnimatedValue();
            invalidate();
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                switch (index) {
                    case 0:
                        pinkyPath.add(start);
                        pinkyPath.add(end);
                        break;
                    case 1:
                        ringPath.add(start);
                        ringPath.add(end);
                        break;
                    case 2:
                        middlePath.add(start);
                        middlePath.add(end);
                        break;
                    case 3:
                        indexPath.add(start);
                        indexPath.add(end);
                        break;
                    case 4:
                        thumbPath.add(start);
                        thumbPath.add(end);
                        break;
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

}
