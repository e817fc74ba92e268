/*
 * Shows a full-screen popup of quick-action buttons over a blurred snapshot of the activity, with
 * entry and exit slide animations. init must run before showMoreWindow, because it sets the window
 * size, loads the rotate animations and records windowTop. showMoreWindow builds the layout once,
 * slides the buttons in and shows the window at the bottom of parentView. close slides them out
 * and then dismisses, while onClick sends each button to an activity or to the bound task
 * fragment. The animating flag is shared by these paths and makes close requests wait until an
 * animation has finished.
 */
package com.lanlevio.youneed.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.ApprovalListActivity;
import com.lanlevio.youneed.app.report.ReportListActivity;
import com.lanlevio.youneed.common.utils.AVChatSoundPlayer;
import com.lanlevio.youneed.common.utils.FastBlur;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

/**
 * 功能：     快速操作的pop窗口
 * 调用者：   任何
 */
public class WorkActionWindow extends PopupWindow implements View.OnClickListener{
    //Ui变量
    private RelativeLayout
            contentView,            // PopupWindow的内容View
            fastActionLayout;       // fastAction的View内容
    private ImageView
            closeButton;
    //标记变量
    private String tag = WorkActionWindow.class.getSimpleName();
    /**
     * Top and bottom of the activity's visible display frame, read in init; windowTop is added to
     * the close button's bottom margin.
     */
    private int
            windowTop,
            windowBottom;
    private int
            screenWidth,            // 屏幕的宽度
            screenHeight;           // 屏幕的高度
    /**
     * drawingCache is the decor view's snapshot and blurredBitmap its reduced, blurred copy; both
     * stay cached until destroy releases them.
     */
    private Bitmap
            drawingCache = null,        // 缓存当前窗口的Bitmap
            blurredBitmap = null;       // 处理模糊后的Bitmap
    //动画参数
    private Animation
            openRotateAnim,         // 打开按钮的旋转动画
            closeRotateAnim,        // 关闭按钮的旋转动画
            pressDownAnim,          // 按压动画
            pressUpAnim;
    /**
     * Receives most button actions; while it is null, onClick does nothing.
     */
    private YzxTaskFragment taskFragment;
    /**
     * Created with the constructing thread's Looper, so every delayed animation step and dismiss
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private AudioManager audioManager;
    private SoundPool soundPool;
    /**
     * True while an entry or exit animation is running; the touch, back-key and close-button paths
     * skip close while it is set.
     */
    private boolean animating = false;
    // 按压效果的触摸监听
    private View.OnTouchListener pressTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Plays pressDownAnim on touch down and pressUpAnim on release or cancel, then clears
            // the animation 150 ms later so the view returns to its unanimated state.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.startAnimation(pressDownAnim);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.startAnimation(pressUpAnim);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.clearAnimation();
                        }
                    }, 150);
                    break;
                default:
                    break;
            }
            // Returning true consumes every event, including the up event, so a view using this
            // listener gets no click callbacks from the framework.
            return true;
        }
    };
    private OnCompleteListener completeListener;
    Activity activity;
    public WorkActionWindow(Activity activity) {
        this.activity = activity;
    }
    /**
     * Must be called before showMoreWindow; it sizes the popup to the full display metrics and
     * loads the rotate animations used when opening and closing.
     */
    public void init(){
        // 初始化屏幕参数
        Rect rect = new Rect();
        // rect.top is the top inset of the visible frame, which later lifts the close button by
        // the same amount.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        windowTop = rect.top;
        windowBottom = rect.bottom;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        setWidth(screenWidth);
        setHeight(screenHeight);

        // 初始化动画
        closeRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.close_rotate);
        openRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.open_rotate);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

    }

    // 获取当前uiView的模糊后Bitmap
    private Bitmap getBlurredBitmap() {
        // Returns the first snapshot for every later call until destroy clears it, so the backdrop
        // does not change when the screen content changes.
        if(blurredBitmap != null) return blurredBitmap;
        long startTime = System.currentTimeMillis();
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        drawingCache = decorView.getDrawingCache();
        // 创建Bitmap减小Bitmap的大小以增加模糊效率
        blurredBitmap = Bitmap.createBitmap((int)(drawingCache.getWidth() / 8f),
                (int)(drawingCache.getHeight() / 8f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        canvas.scale(1f / 8, 1f / 8);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale, so the reduced copy is less blocky before the
        // blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(drawingCache, 0, 0, paint);
        // Blurs the reduced copy with radius 10; the window background stretches it back to full
        // size.
        blurredBitmap = FastBlur.doBlur(blurredBitmap, 10, true);

        Log.i(tag, "blur time is:" + (System.currentTimeMillis() - startTime));
        return blurredBitmap;
    }

    // 更新日期显示
    private void updateDate(){
        // Does nothing until showMoreWindow has inflated the layout, and each text view is filled
        // only if the layout contains it.
        if(contentView != null) {
            TextView dayTv = (TextView) contentView.findViewById(R.id.day_tv);
            TextView monthTv = (TextView) contentView.findViewById(R.id.year_month_tv);
            TextView weekTv = (TextView) contentView.findViewById(R.id.week_tv);

            long timeStamp = System.currentTimeMillis();
            if(monthTv != null)
                monthTv.setText(YUtils.longtimeToDateStr(timeStamp,"yyyy-MM"));

            if(dayTv != null)
                dayTv.setText(YUtils.longtimeToDateStr(timeStamp, "dd"));

            if(weekTv != null)
                weekTv.setText(TimeUtil.getWeekOfDate(YUtils.stringDateToDate(YUtils.longMMtimeToDate(timeStamp))));
        }
    }

    // 显示快速操作按钮的PopupWindow
    public void showMoreWindow(View parentView, int flag){
        // 初始化窗口
        if(contentView == null) {
            // The layout is inflated only on the first show; later shows reuse the same views and
            // their listeners.
            contentView = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.work_action_window, null);
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch that no child consumes closes the window, unless an animation is
                    // still running.
                    if(!animating)
                        close();
                    return true;
                }
            });

            // Four 45dp icons per row with a margin on each side: for 1080px width at density 3,
            // (1080 - 4*135) / 8 = 67px, so eight margins plus four icons fill the row.
            int margin = (YUtils.getScreenWidth(activity) - YUtils.dip2px(activity, 45) * 4) / 8;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_daka)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_rizhi)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_dongtai)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_report)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_shenpi)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_renwu)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_gonggao)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;

            params = (RelativeLayout.LayoutParams) ((LinearLayout)contentView.findViewById(R.id.more_jiaodi)).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
        }

        // The sound plays and the date refreshes on every show, not only on the first.
        AVChatSoundPlayer.instance().startPlay(R.raw.new_mail);
        updateDate();
        setContentView(contentView);

        // 初始化动画
        closeButton = (ImageView)contentView.findViewById(R.id.work_close);
        closeButton.startAnimation(openRotateAnim);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // Adds 6dp to the visible frame's top inset.
        layoutParams.bottomMargin = YUtils.dip2px(activity, 6) + windowTop;
        closeButton.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!animating)
                    close();
            }
        });

        // Starts the staggered slide-in before the window is shown; the posted steps run later on
        // the handler.
        showAnimation(contentView);
        // 模糊背景
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), getBlurredBitmap()));
        setOutsideTouchable(true);
        setFocusable(true);

        fastActionLayout = (RelativeLayout) contentView.findViewById(R.id.ppw_fastaction);
        // Reacts only to the back key's ACTION_DOWN and returns false, so the event keeps
        // propagating after close has started.
        fastActionLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction()==KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(!animating)
                            close();
                    }
                }
                return false;
            }
        });

        //显示PopupWindow
        showAtLocation(parentView, Gravity.BOTTOM, 0,0);
    }

    // 移动进入动画
    private void showAnimation(final ViewGroup viewGroup) {
        animating = true;
        for (int i = 0; i < viewGroup.getChildCount(); i ++) {
            final View child = viewGroup.getChildAt(i);
            // The close button and top bar are not slid in, and they are not given the click
            // listener here.
            if(child.getId() == R.id.work_close || child.getId() == R.id.top_bar_rl) {
                continue;
            }
            // Routes each button's clicks to onClick on this window.
            child.setOnClickListener(this);
            final int index = i;
            child.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator animator = ObjectAnimator.ofFloat(child,"translationY",600,0);
                    animator.setDuration(400);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(100);
                    animator.setEvaluator(kickBackAnimator);
                    animator.start();
                    // Clears animating when the child at index childCount-2 starts its slide, not
                    // when it finishes; that index must belong to an animated child for the flag
                    // to be cleared.
                    if(index == viewGroup.getChildCount() - 2)
                        animating = false;
                }
            }, i * 80);
        }
    }

    // 关闭当前的Window
    public void close(){
        // Calls while the window is hidden are ignored.
        if(isShowing()){
            closeAnimation(contentView);
        }
    }

    // 移出动画
    private void closeAnimation(final ViewGroup viewGroup){
        animating = true;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            if(child.getId() == R.id.work_close) {
                child.startAnimation(closeRotateAnim);
            } else{
                // Also gives the top bar this listener; its id matches no case in onClick, so
                // clicks on it do nothing.
                child.setOnClickListener(this);

                // 操作栏动画
                if(child.getId() != R.id.top_bar_rl) {
                    // Later children leave first; for example, with 6 children the last waits 0 ms
                    // and index 1 waits 120 ms.
                    final int fixedDelay = (viewGroup.getChildCount() - i - 1) * 30;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            child.setVisibility(View.VISIBLE);
                            ValueAnimator animator = ObjectAnimator.ofFloat(child,"translationY",0,800);
                            animator.setDuration(400);
                            KickBackAnimator kickBackAnimator = new KickBackAnimator();
                            kickBackAnimator.setDuration(100);
                            animator.setEvaluator(kickBackAnimator);
                            animator.start();
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Hiding the child at the end of its slide leaves it invisible
                                    // for the next showAnimation, which makes it visible again
                                    // before sliding it in.
                                    child.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                    }, fixedDelay);
                }

                // 顶栏动画
                if(child.getId() == R.id.top_bar_rl) {
                    // Delay (childCount - i)*30 + 80 ms: with the top bar at index 0 of 6 children
                    // that is 260 ms, counted from the same moment as the child slides.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                            dismiss();
                        }
                    },(viewGroup.getChildCount() - i) * 30 + 80);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(taskFragment != null) {
            // A new listener is made for each click; the fragment calls completed when its action
            // is done, and the window is then dismissed after 500 ms.
            completeListener = new OnCompleteListener(){
                @Override
                public void completed() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                }
            };
			switch (v.getId()) {
				case R.id.more_daka:
                    taskFragment.goToSign(completeListener);
                    break;
                case R.id.more_report:
					// The report and approval buttons open list activities directly, passing a
					// type flag and the "task" origin, and dismiss at once without any exit
					// animation.
					activity.startActivity(new Intent(activity, ReportListActivity.class)
                                    .putExtra("flag", TypeFlagEnum.BAO_GAO_TONGYONG.getFlag())
                                    .putExtra("from", "task")
					);
					dismiss();
					break;
				case R.id.more_gonggao:
                    taskFragment.goToNotice(completeListener);
					break;
				case R.id.more_renwu:
                    taskFragment.goToTask(completeListener);
					break;
				case R.id.more_shenpi:
					activity.startActivity(new Intent(activity, ApprovalListActivity.class)
									.putExtra("flag", TypeFlagEnum.SHEN_PI_TONGYONG.getFlag())
									.putExtra("from", "task")
					);
					dismiss();
					break;
				case R.id.more_dongtai:
                    taskFragment.goToDongtai(completeListener);
					break;
				case R.id.more_rizhi:
                    taskFragment.goToRizhi(completeListener);
					break;
				case R.id.more_jiaodi:
                    taskFragment.goToJiaodi(completeListener);
					break;
			}
        }
    }
    // 用于清除状态
    public void destroy(){
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
            System.gc();
        }
        if (drawingCache != null) {
            activity.getWindow().getDecorView().destroyDrawingCache();
            drawingCache = null;
            System.gc();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Must be called before the buttons do anything, because onClick returns early while no
     * fragment is bound.
     */
    public void bindYzxTaskFragment(YzxTaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    /**
     * Called by the task fragment when a delegated action has finished, so that the window can
     * close.
     */
    public interface OnCompleteListener{
        public void completed();
    }

}
