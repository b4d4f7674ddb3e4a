/*
 * A hand-drawn toggle switch: a rounded track with an outline and a round knob that sits at the
 * left end or the right end. Releasing a touch flips mIsCheck through setCheck, which tells the
 * listener when the value changed and then calls startAnim. There, three animators slide the knob
 * and fade the knob and outline colours over 200 ms, while update listeners copy each value into
 * its field and request a redraw. onDraw reads those fields every frame and takes its geometry
 * from the size it finds on the first draw.
 */
package com.meltevio.ttyj.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meltevio.ttyj.R;

public class MySwitchView extends View {

    private int mDefaultCircleColor;            //默认状态圆圈的颜色
    private int mTargetCircleColor;             //选中状态圆圈的颜色
    private int mDefaultSolidColor;             //默认状态背景颜色
    private int mTargetSolidColor;              //选中状态背景的颜色
    private int mStrokeWidth;                   //外圈的宽度
    /**
     * The underscore fields hold the colours being drawn right now; the default and target fields
     * are the styled colours for the unchecked and checked states.
     */
    private int mStrokeColor_, mDefaultStrokeColor, mTargetStrokeColor;    //外圈的颜色
    /**
     * Knob offset from the view's left edge in pixels: 0 when unchecked, width minus height when
     * checked.
     */
    private float mMarginLeft;                  //圆圈到左侧的距离
    private int mCircleColor_;                     //目前状态圆圈的颜色
    private int mSolidColor_;                      //目前背景的颜色

    /**
     * Knob diameter, computed once on the first draw.
     */
    private int mCircleWidth;
    private static final int CIRCLEPADDING = 5; //圆圈距离边框的距离

    private Path mPath;
    private Paint mCirclePaint;
    private Paint mStrokePaint;
    private Paint mSolidPaint;

    /**
     * The same animators serve every toggle; startAnim replaces their start and end values before
     * each run.
     */
    private ObjectAnimator mTranslateAnim;      //动画，移动圆圈
    private ObjectAnimator mStrokeColorAnim;
    private ObjectAnimator mCircleColorAnim;
    private boolean mIsCheck;                   //按钮选中与否
    private OnCheckedChange mListener;

    /**
     * Stay 0 until the first onDraw records the view size, so any knob travel computed before then
     * is 0.
     */
    private int mWidth;                     //控件宽度
    private int mHeight;                    //控件高度
    private int mRealWidth;                 //实际控件宽度，减去2个strokeWitdh
    private int mRealHeight;                //实际空间高度，减去2个strokeWitdh

    private Context mContext;

    public MySwitchView(Context context) {
        this(context, null);
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        //获取配置的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySwitch);
        mDefaultStrokeColor = typedArray.getColor(R.styleable.MySwitch_ms_defaultStrokeColor, Color.WHITE);
        mTargetStrokeColor = typedArray.getColor(R.styleable.MySwitch_ms_targetStrokeColor, Color.WHITE);
        mDefaultCircleColor = typedArray.getColor(R.styleable.MySwitch_ms_defaultCircleColor, Color.WHITE);
        mDefaultSolidColor = typedArray.getColor(R.styleable.MySwitch_ms_defaultSolidColor, Color.GRAY);
        mTargetCircleColor = typedArray.getColor(R.styleable.MySwitch_ms_targetCircleColor, Color.WHITE);
        mTargetSolidColor = typedArray.getColor(R.styleable.MySwitch_ms_targetSolidColor, Color.parseColor("#008AFF"));

        //设置参数默认值
        mIsCheck = typedArray.getBoolean(R.styleable.MySwitch_ms_checked, true);
        typedArray.recycle();
        // The starting colours follow the initial state, so the first frame shows it without any
        // animation.
        mSolidColor_ = mIsCheck ? mTargetSolidColor : mDefaultSolidColor;
        mCircleColor_ = mIsCheck ? mTargetCircleColor : mDefaultCircleColor;
        mStrokeColor_ = mIsCheck ? mTargetStrokeColor : mDefaultStrokeColor;

        //3个动画，分别作用于不同对象的不同参数
        mTranslateAnim = initAnim("mMarginLeft", new FloatEvaluator());
        mCircleColorAnim = initAnim("mCircleColor_", new ArgbEvaluator());
        mStrokeColorAnim = initAnim("mStrokeColor_", new ArgbEvaluator());


        //初始化一些变量
        mStrokeWidth = 5;
        mMarginLeft = 0;
        mPath = new Path();
        //画笔工具类
        mCirclePaint = new Paint();
        mStrokePaint = new Paint();
        mSolidPaint = new Paint();
        initPaint(mCirclePaint, mSolidPaint, mStrokePaint);
        // Only the outline paint strokes; the knob and track paints fill.
        mStrokePaint.setStyle(Paint.Style.STROKE);

        // Each listener writes the animated value straight into its field and posts a redraw, so
        // onDraw draws every step.
        mTranslateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMarginLeft = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mCircleColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mStrokeColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStrokeColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    /**
     * 初始化动画
     *
     * @param propertyName  属性名
     * @param typeEvaluator 估值器
     */
    private ObjectAnimator initAnim(String propertyName, TypeEvaluator typeEvaluator) {
        // Creates an animator aimed at this view with only a property name and an evaluator;
        // startAnim or setCheck supply the values later.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(this);
        animator.setPropertyName(propertyName);
        animator.setEvaluator(typeEvaluator);
        return animator;
    }

    /**
     * Applies anti-aliasing and the current mStrokeWidth to each paint passed in.
     */
    public void initPaint(Paint... paints) {
        //抗锯齿
        for (int i = 0; i < paints.length; i++) {
            paints[i].setAntiAlias(true);
            paints[i].setStrokeWidth(mStrokeWidth);
        }
    }

    /**
     * 开始动画
     *
     * @param isCheck 是否选中
     */
    public void startAnim(boolean isCheck) {
        // Knob travel runs from 0 to mWidth - mHeight, so a 100 x 50 view slides 50 px. Before the
        // first draw both sizes are 0, and the travel is 0.
        if (isCheck) {
            mCircleColorAnim.setIntValues(mDefaultCircleColor, mTargetCircleColor);
            mTranslateAnim.setFloatValues(0, mWidth - mHeight);
            mStrokeColorAnim.setIntValues(mDefaultStrokeColor, mTargetStrokeColor);
            // The track takes the styled solid colour of the new state.
            mSolidColor_ = mTargetSolidColor;
        } else {
            mCircleColorAnim.setIntValues(mTargetCircleColor, mDefaultCircleColor);
            mTranslateAnim.setFloatValues(mWidth - mHeight, 0);
            mStrokeColorAnim.setIntValues(mTargetStrokeColor, mDefaultStrokeColor);
            mSolidColor_ = mDefaultSolidColor;
        }
        //3个动画同时执行
        AnimatorSet set = new AnimatorSet();
        // The set's duration and interpolator apply to all three animators.
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(mTranslateAnim, mCircleColorAnim, mStrokeColorAnim);
        // The track colour was switched directly rather than animated, so the redraw that follows
        // shows it at once.
        set.start();
        //重绘
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //控件大小还没初始化，先初始化
        if (mWidth == 0) {
            // Worked example for a 100 x 50 view with stroke 5: the inner size is 90 x 40, the
            // knob starts at 50 when checked, and the knob diameter is 50 - 10 - 10 = 30.
            // mMarginLeft is derived again here from mIsCheck, which replaces any value set before
            // this first draw.
            mWidth = getWidth();
            mHeight = getHeight();
            mRealWidth = mWidth - 2 * mStrokeWidth;
            mRealHeight = mHeight - 2 * mStrokeWidth;
            //控件起始位置
            mMarginLeft = mIsCheck ? mWidth - mHeight : 0;
            //小圆圈的大小
            mCircleWidth = mHeight - CIRCLEPADDING * 2 - mStrokeWidth * 2;
        }
        // Drawing is skipped while the view has no area.
        if (mWidth > 0 && mHeight > 0) {
            //重置路径属性，不重置下面设置的样式会重叠
            mPath.reset();
            //修改背景颜色，画出弧形背景
            mSolidPaint.setColor(mSolidColor_);
            mStrokePaint.setColor(mStrokeColor_);
            mCirclePaint.setColor(mCircleColor_);
            //画出弧形背景
            mPath.addRoundRect(mStrokeWidth, mStrokeWidth, (mStrokeWidth + mRealWidth), (mStrokeWidth + mRealHeight), mRealHeight / 2, mRealHeight / 2, Path.Direction.CW);
            // The outline is drawn before the fill, so the fill covers the inner half of the
            // stroke.
            canvas.drawPath(mPath, mStrokePaint);
            canvas.drawPath(mPath, mSolidPaint);
            //画出圆圈部分
            canvas.drawCircle((mMarginLeft + mHeight / 2.0f), mHeight / 2.0f, mCircleWidth / 2, mCirclePaint);
            Log.i("sssssssssssssssss", mSolidColor_ + "");
        }
    }


    /**
     * 设置是否被选中
     *
     * @param isCheck 是否选中
     */
    public void setCheck(boolean isCheck) {
        // Public callers get the jump path: the new state shows at once without animation.
        setCheck(isCheck, true);
    }

    public boolean getCheck() {
        return mIsCheck;
    }

    /**
     * 设置是否被选中
     *
     * @param isCheck  是否选中
     * @param needAnim 为false时执行动画
     */
    private void setCheck(boolean isCheck, boolean needAnim) {
        //有变值时才会回调
        boolean eq = mIsCheck == isCheck;
        mIsCheck = isCheck;
        // The listener hears only real changes and is called before the visuals update, so
        // getCheck already returns the new value inside the callback.
        if (null != mListener && !eq) {
            mListener.onCheckChange(mIsCheck);
        }
        // false takes the animated path through startAnim; true sets every drawn field to its end
        // value and redraws.
        if (!needAnim) {
            startAnim(mIsCheck);
        } else {
            //分别设置参数的起始与结束值
            if (mIsCheck) {
                mCircleColorAnim.setIntValues(mDefaultCircleColor, mTargetCircleColor);
                // On this path the knob and all colours jump to the new state without animating.
                mTranslateAnim.setFloatValues(0, mWidth - mHeight);
                mStrokeColorAnim.setIntValues(mDefaultStrokeColor, mTargetStrokeColor);
                mSolidColor_ = mTargetSolidColor;
                // Before the first draw this is 0, but onDraw then derives the knob position from
                // mIsCheck again.
                mMarginLeft = mWidth - mHeight;
                mCircleColor_ = mTargetCircleColor;
                mStrokeColor_ = mTargetStrokeColor;
            } else {
                mCircleColorAnim.setIntValues(mTargetCircleColor, mDefaultCircleColor);
                mTranslateAnim.setFloatValues(mWidth - mHeight, 0);
                mStrokeColorAnim.setIntValues(mTargetStrokeColor, mDefaultStrokeColor);
                mSolidColor_ = mDefaultSolidColor;
                mMarginLeft = 0;
                mCircleColor_ = mDefaultCircleColor;
                mStrokeColor_ = mDefaultStrokeColor;
            }
            //重绘
            invalidate();
        }

    }

    /**
     * Gets the distance in pixels from圆的左边 the left of this view.从布局的左边到圆的左边的距离
     *
     * @return The distance in pixels from the left of this view.
     */
    public float getMarginLeft() {
        return mMarginLeft;
    }

    /**
     * 设置监听
     *
     * @param listener 选中状态变化监听
     */
    public void setOnCheckedChangeListener(OnCheckedChange listener) {
        mListener = listener;
    }

    /**
     * Plain field access with no redraw; a change shows on the next onDraw.
     */
    public void setMarginLeft(float MarginLeft) {
        mMarginLeft = MarginLeft;
    }

    public int getSolidColor_() {
        return mSolidColor_;
    }

    public void setSolidColor_(int SolidColor_) {
        mSolidColor_ = SolidColor_;
    }

    public int getCircleColor_() {
        return mCircleColor_;
    }

    public void setCircleColor_(int CircleColor_) {
        mCircleColor_ = CircleColor_;
    }

    public int getStrokeColor_() {
        return mStrokeColor_;
    }

    public void setStrokeColor_(int StrokeColor_) {
        mStrokeColor_ = StrokeColor_;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果正在动画，不响应点击事件
                return !mTranslateAnim.isRunning();
            case MotionEvent.ACTION_UP:
                //设置状态取反并执行动画
                setCheck(!mIsCheck, false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves the state unchanged.
                return false;
        }
        return true;
    }

    //接口，用监听
    public interface OnCheckedChange {
        /**
         * Receives the new state; setCheck calls it only when the value actually changes.
         */
        void onCheckChange(boolean isCheck);
    }

}
