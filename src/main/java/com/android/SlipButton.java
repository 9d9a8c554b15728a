/*
 * Draws an on/off slide switch from three bitmaps and tracks touches on it. onTouch stores the
 * finger's x in m_localNowX while a slide is active. When the finger lifts or the gesture is
 * cancelled, it settles the on/off state in m_bIsSelect and tells a registered listener only if
 * that state changed. It then invalidates, so onDraw repaints background and thumb from those
 * fields. setCheck sets the state from code, and setCheck(true) makes the next draw show the on
 * position. onMeasure sizes the view from the on-background bitmap unless the parent fixes the
 * size.
 */
package com.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvelio.R;

/**
 * 类功能简述 自定义滑动按钮类，该类可作为公共使用，负责绘制按钮
 */
public class SlipButton extends View implements View.OnTouchListener {
    /**
     * Settled switch state: true means on, with the thumb resting at the right end.
     */
    private boolean m_bIsSelect = false;
    /**
     * Set by setCheck and cleared by the next onDraw after that draw has forced the on drawing, so
     * it affects one frame only; m_bIsSelect holds the state afterwards.
     */
    private boolean m_bIsChecked;
    /**
     * True from ACTION_DOWN until the following UP or CANCEL; while true, onDraw places the thumb
     * at the finger rather than at a fixed end.
     */
    private boolean m_bIsSlip = false;
    private Bitmap m_bmpOnBg, m_bmpOffBg, m_bmpThumb;
    private Rect m_rectThumbOn, m_rectThumbOff;//true时滑块on的区域，false时滑块off的区域
    private float m_localDownX, m_localNowX;
    private OnChangedListener m_onChangedListener;
    /**
     * Guards the listener call in onTouch; it becomes true only through setOnChangedListener.
     */
    private boolean m_bIsListener = false;


    private void init() {
        // 加载开关背景及滑块图片
        m_bmpOnBg = BitmapFactory.decodeResource(getResources(), R.drawable.skin_slip_on_bg);
        m_bmpOffBg = BitmapFactory.decodeResource(getResources(), R.drawable.skin_slip_off_bg);
        m_bmpThumb = BitmapFactory.decodeResource(getResources(), R.drawable.skin_slib_thumb_on);
        // The rectangles are built only when the thumb bitmap decodes. Their left edges are the
        // two rest positions: 0 for off, and off-background width minus thumb width for on.
        // Example: a 100 px background and a 40 px thumb give 0 and 60.
        if (m_bmpThumb != null) {
            m_rectThumbOn = new Rect(0, 0, m_bmpThumb.getWidth(),
                    m_bmpThumb.getHeight());
            m_rectThumbOff = new Rect(m_bmpOffBg.getWidth() - m_bmpThumb.getWidth(), 0,
                    m_bmpOffBg.getWidth(), m_bmpThumb.getHeight());
        }

        // The view handles its own touches, so onTouch runs without any outside setup.
        setOnTouchListener(this);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until all three bitmaps have loaded.
        if ((m_bmpOnBg == null) || (m_bmpOffBg == null) || (m_bmpThumb == null)) {
            return;
        }

        // This first pass picks the background by which half of the width m_localNowX lies in. The
        // branches below may draw the other background over it and replace x.
        float x = 0;
        // 滑块绘制
        if (this.m_localNowX < (m_bmpOnBg.getWidth() / 2)) {
            x = this.m_localNowX - (m_bmpThumb.getWidth() / 2);

            canvas.drawBitmap(m_bmpOffBg, 0, 0, null);
        } else {
            x = (m_bmpOnBg.getWidth() - m_bmpThumb.getWidth() / 2);

            canvas.drawBitmap(m_bmpOnBg, 0, 0, null);
        }
        // 设置滑块位置
        if (m_bIsSlip) {

            // While sliding, the thumb centre follows the finger. Example: background 100 and
            // thumb 40 with the finger at 90 give x = 90 - 20 = 70, which the final clamp lowers
            // to 60.
            if (this.m_localNowX >= m_bmpOnBg.getWidth()) {

                x = m_bmpOnBg.getWidth() - m_bmpThumb.getWidth() / 2;
            } else if (this.m_localNowX < 0) {
                x = 0;
            } else {
                x = this.m_localNowX - m_bmpThumb.getWidth() / 2;
            }
        }
        else 
        {//是否被选中
            // At rest, the thumb sits at the left edge of one of the rectangles built in init,
            // chosen by the settled state.
            if (m_bIsSelect) {
                x = m_rectThumbOff.left;

                canvas.drawBitmap(m_bmpOnBg, 0, 0, null);
            }
            else {
                x = m_rectThumbOn.left;

                canvas.drawBitmap(m_bmpOffBg, 0, 0, null);
            }

        }
        // Overrides every branch above for this one frame, then clears the flag so later frames
        // follow m_bIsSelect again.
        if (m_bIsChecked) {

            canvas.drawBitmap(m_bmpOnBg, 0, 0, null);
            x = m_rectThumbOff.left;
            m_bIsChecked = !m_bIsChecked;
        }

        // 滑块区域
        if (x < 0) {
            // x is held between 0 and background width minus thumb width, so the thumb never
            // leaves the background.
            x = 0;
        } else if (x > m_bmpOnBg.getWidth() - m_bmpThumb.getWidth()) {
            x = m_bmpOnBg.getWidth() - m_bmpThumb.getWidth();
        }

        // 按新坐标x启动滑动块
        canvas.drawBitmap(m_bmpThumb, x, 0, null);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the background bitmap returns false without redrawing, so the
                // view does not take that gesture and its later events do not reach this listener.
                if (event.getX() > (m_bmpOnBg.getWidth()) || event.getY() > m_bmpOnBg.getHeight()) {
                    return false;
                }

                m_bIsSlip = true;
                // Sliding starts at the press point, and onDraw follows m_localNowX until UP or
                // CANCEL.
                m_localNowX = m_localDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                m_localNowX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                m_bIsSlip = false;
                // The previous state is kept so that the listener hears only real changes.
                boolean LastChoose = m_bIsSelect;
                // UP decides by where the finger lifts: at or right of the background's midpoint
                // turns the switch on. Example: with width 100, lifting at 50 gives on and lifting
                // at 49 gives off.
                if (event.getX() >= (m_bmpOnBg.getWidth() / 2)) {
                    m_localNowX = m_bmpOnBg.getWidth() - m_bmpThumb.getWidth() / 2;
                    m_bIsSelect = true;
                } else {
                    m_localNowX = m_localNowX - m_bmpThumb.getWidth() / 2;
                    m_bIsSelect = false;
                }
                // 传递位置改动的消息
                if (m_bIsListener) {
                    if (LastChoose != m_bIsSelect) {
                        m_onChangedListener.OnChanged(this, m_bIsSelect);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                m_bIsSlip = false;
                // CANCEL decides from the last recorded m_localNowX rather than from the event's
                // x.
                boolean CancelLastChoose = m_bIsSelect;
                //和中心值做比较
                if (m_localNowX >= (m_bmpOnBg.getWidth() / 2)) {

                    m_localNowX = m_bmpOnBg.getWidth() - m_bmpThumb.getWidth() / 2;
                    m_bIsSelect = true;
                } else {
                    m_localNowX = m_localNowX - m_bmpThumb.getWidth() / 2;
                    m_bIsSelect = false;
                }
                // 传递值改变的消息
                if (m_bIsListener) {
                    if (CancelLastChoose != m_bIsSelect) {
                        m_onChangedListener.OnChanged(this, m_bIsSelect);
                    }
                }
                break;
        }
        // Every handled event, including a plain move, schedules a redraw.
        invalidate();//重新绘制View
        return true;
    }

    /**
     * 设置事件监听函数
     *
     * @param listener
     */
    public void setOnChangedListener(OnChangedListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        m_bIsListener = true;
        m_onChangedListener = listener;
    }

    public void setCheck(boolean bIsCheck) {
        // Setting both fields makes the next frame show the chosen state at once, while later
        // frames read m_bIsSelect.
        m_bIsChecked = bIsCheck;
        m_bIsSelect = bIsCheck;
        invalidate();//重新绘制
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

	/*
     * measureSpec：含义注释：measureSpec = MeasureSpec.makeMeasureSpec(size, mode);
	 * 即可以将大小size和模式mode按照一定的算法，封装成一个int值，便于传输 MeasureSpec.AT_MOST父组件指定了
	 * 子组件的布局，子组件最多分配的空间，子组件的本身的大小不应超过这个大小
	 * MeasureSpec.EXACTLY父组：给定确切的大小,子组件的本身的大小就不应超过这个大小，
	 * 子组件必须具体指定
	 * MeasureSpec.UNSPECIFIED父组件没有施加任何的布局限制给子组件,子组件可以获得任意想要的大小
	 * mode：该参数为父组件提供给子组件的空间的参考值，需要判断测量的模式。
	 */

    private int measureWidth(int measureSpec) {
        // EXACTLY returns the parent's size. Any other mode uses the on-background width, capped
        // by the parent size under AT_MOST, or 0 if that bitmap did not load. Example: AT_MOST 80
        // with a 100 px bitmap gives 80, and UNSPECIFIED gives 100.
        int nWidth = 0;
        int nSpecMode = MeasureSpec.getMode(measureSpec);
        int nSpecSize = MeasureSpec.getSize(measureSpec);
        nWidth = nSpecSize;
        if (nSpecMode != MeasureSpec.EXACTLY) {//测量模式
            nWidth = m_bmpOnBg != null ? m_bmpOnBg.getWidth() : 0;
            if (m_bmpOnBg != null && nSpecMode == MeasureSpec.AT_MOST) {//测量模式
                nWidth = Math.min(nWidth, nSpecSize);
            }
        }
        return nWidth;

    }

    private int measureHeight(int measureSpec) {


        // Same rule as measureWidth, applied to the on-background height.
        int nHeight = 0;
        int nSpecMode = MeasureSpec.getMode(measureSpec);//获取测量模式
        int nSpecSize = MeasureSpec.getSize(measureSpec);//获取测量大小
        nHeight = nSpecSize;
        if (nSpecMode != MeasureSpec.EXACTLY) {//测量模式
            nHeight = m_bmpOnBg != null ? m_bmpOnBg.getHeight() : 0;
            if (m_bmpOnBg != null && nSpecMode == MeasureSpec.AT_MOST) {//测量模式
                nHeight = Math.min(nHeight, nSpecSize);
            }
        }
        return nHeight;

    }

    /**
     * Each constructor loads the bitmaps and registers the touch listener through init.
     */
    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipButton(Context context) {
        super(context);
        init();
    }

    /**
     * Receives the new state after a touch changes it; setCheck does not call it.
     */
    public interface OnChangedListener {
        void OnChanged(View v, boolean bCheckState);
    }


}
