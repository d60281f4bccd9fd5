/*
 * Base for the app's transparent-window dialogs. Each constructor stores its own mix of caller
 * values in the public fields and then calls init. init inflates the subclass layout from
 * getLayoutId, sizes and places the window, records the screen width and finally calls initViews.
 * Subclasses therefore read those fields inside initViews, which runs while this superclass
 * constructor is still executing. At that point a subclass's own field initializers and
 * constructor body have not run yet. Click and ActivityCallback handling is left to subclasses,
 * and a shared handler closes the dialog when it receives message 2001.
 */
package com.belnelin.bqg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ScreenUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.callback.ActivityCallback;
import com.belnelin.bqg.entity.AdVideoEntity;
import com.belnelin.bqg.entity.cardticket.CardTomorrowEntity;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.sign.CommenSignEntity;
import com.belnelin.bqg.entity.task.AnswerDialogEntity;
import com.belnelin.bqg.entity.task.TaskEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCBDataEntity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCommenEntity;
import com.belnelin.bqg.sign15.entity.SignFiveListEntity;

import java.util.List;

public abstract class BaseDialog extends Dialog implements View.OnClickListener, ActivityCallback {

    /**
     * Starts at 10 and no constructor here changes it; as a field initializer of this class it is
     * already set when initViews runs.
     */
    public int count = 10;
    /**
     * Neither rootView nor imageView is assigned in this class; they are left for subclasses to
     * fill.
     */
    public View rootView;
    public Activity activity;
    public DialogCallback callback;
    public AdVideoEntity adVideo;
    /**
     * type, subType and extra come only from the int-based constructors; dialogs built any other
     * way see 0.
     */
    public int type;
    public TaskEntity task;
    public boolean enabled;
    public List<TicketEntity> tickets;
    public CardTomorrowEntity cardTomorrow;
    public int index;
    public float offsetX;
    public float offsetY;
    public List<AnswerDialogEntity> answers;
    public List<TaskUploadStepEntity> steps;
    public float ratio;
    public int subType;
    public int extra;
    /**
     * Filled by init from ScreenUtil before initViews, so subclasses can size views against it
     * there.
     */
    public int screenWidth;
    public boolean flag;
    public CommenSignEntity commenSign;
    public String desc;
    public float amount;
    public int level;
    public ImageView imageView;
    public String text;
    public List<NanfengGaneCBDataEntity> cbDataList;
    public List<NanfengGaneCommenEntity> ganeList;
    public List<SignFiveListEntity> signList;
    public int position;

    /**
     * Transparent theme with only gravity and callback; the log line records that this constructor
     * ran.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, R.style.Theme_TransparentDialog);
        LogUtil.log("ddddddddd","调用了1");
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, int type) {
        super(activity, R.style.Theme_TransparentDialog);
        this.type = type;
        init(activity, gravity, callback);
    }

    /**
     * Task-card variant that carries upload steps alongside the ticket, card, index and offset
     * values; answers and level keep their defaults.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, TaskEntity task, List<TicketEntity> tickets,
                      CardTomorrowEntity cardTomorrow, boolean flag, List<TaskUploadStepEntity> steps, int index, float offsetX, float offsetY) {
        super(activity, R.style.Theme_TransparentDialog);
        this.enabled = enabled;
        this.task = task;
        this.tickets = tickets;
        this.steps = steps;
        this.cardTomorrow = cardTomorrow;
        this.flag = flag;
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, int subType, AdVideoEntity adVideo) {
        super(activity, R.style.Theme_TransparentDialog);
        this.subType = subType;
        this.adVideo = adVideo;
        init(activity, gravity, callback);
    }

    /**
     * Two floats in a row: swapping ratio and amount at a call site still compiles, so keep the
     * argument order ratio, amount, level.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, float ratio, float amount, int level) {
        super(activity, R.style.Theme_TransparentDialog);
        this.ratio = ratio;
        this.level = level;
        this.amount = amount;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, float ratio, String text) {
        super(activity, R.style.Theme_TransparentDialog);
        this.ratio = ratio;
        this.text = text;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, TaskEntity task, List<TicketEntity> tickets,
                      CardTomorrowEntity cardTomorrow, boolean flag, float offsetX, float offsetY, int level) {
        super(activity, R.style.Theme_TransparentDialog);
        this.enabled = enabled;
        this.task = task;
        this.tickets = tickets;
        this.answers = answers;
        this.cardTomorrow = cardTomorrow;
        this.flag = flag;
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.level = level;
        init(activity, gravity, callback);
    }

    /**
     * A literal null as the fourth argument matches this, the String and the CommenSignEntity
     * overload alike and will not compile; cast it to choose one.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, AdVideoEntity adVideo) {
        super(activity, R.style.Theme_TransparentDialog);
        this.adVideo = adVideo;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, String desc) {
        super(activity, R.style.Theme_TransparentDialog);
        this.desc = desc;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, CommenSignEntity commenSign) {
        super(activity, R.style.Theme_TransparentDialog);
        this.commenSign = commenSign;
        init(activity, gravity, callback);
    }

    /**
     * Same as the sign-entity constructor, plus flag for the subclass to read.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, CommenSignEntity commenSign, boolean flag) {
        super(activity, R.style.Theme_TransparentDialog);
        this.commenSign = commenSign;
        this.flag = flag;
        init(activity, gravity, callback);
    }

    /**
     * Fullest task-card variant: task, tickets, card, flag, answers, index, offsets and level are
     * all set before init, so initViews can read them.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, TaskEntity task,
                      List<TicketEntity> tickets, CardTomorrowEntity cardTomorrow, boolean flag, List<AnswerDialogEntity> answers,
                      int index, float offsetX, float offsetY, int level) {
        super(activity, R.style.Theme_TransparentDialog);
        this.enabled = enabled;
        this.task = task;
        this.tickets = tickets;
        this.answers = answers;
        this.cardTomorrow = cardTomorrow;
        this.flag = flag;
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.level = level;
        init(activity, gravity, callback);
    }

    /**
     * Three ints in a row; type, subType, extra must be passed in that order, because swapped
     * values still compile.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, int type, int subType, int extra) {
        super(activity, R.style.Theme_TransparentDialog);
        this.type = type;
        this.subType = subType;
        this.extra = extra;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, TaskEntity task,
                      List<TicketEntity> tickets, CardTomorrowEntity cardTomorrow, boolean flag, int index, float offsetX,
                      float offsetY) {
        super(activity, R.style.Theme_TransparentDialog);
        this.enabled = enabled;
        this.task = task;
        this.tickets = tickets;
        this.cardTomorrow = cardTomorrow;
        this.flag = flag;
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        init(activity, gravity, callback);
    }

    /**
     * No TaskEntity parameter here, so task stays null for dialogs built this way.
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, List<TicketEntity> tickets,
                      CardTomorrowEntity cardTomorrow, boolean flag, List<TaskUploadStepEntity> steps, int level) {
        super(activity, R.style.Theme_TransparentDialog);
        this.enabled = enabled;
        this.tickets = tickets;
        this.steps = steps;
        this.cardTomorrow = cardTomorrow;
        this.flag = flag;
        this.level = level;
        init(activity, gravity, callback);
    }

    /**
     * 使用loadDialog样式
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, boolean showAnnotation) {
        // Uses the loadDialog style instead of the transparent theme and goes through the
        // four-argument init.
        super(activity, R.style.loadDialog);
        LogUtil.log("ddddddddd","调用了1");
        init(activity, gravity, callback, showAnnotation);
    }


    /**
     * 设置NanfengGaneCBDataEntity参数
     */
    public BaseDialog(Activity activity, int gravity, DialogCallback callback, List<NanfengGaneCBDataEntity> cbDataList, String str) {
        // The three list constructors erase to the same List parameter type, so their trailing
        // String, int and boolean parameters are what keep them distinct overloads.
        super(activity, R.style.Theme_TransparentDialog);
        this.cbDataList = cbDataList;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, List<SignFiveListEntity> list, int position) {
        super(activity, R.style.Theme_TransparentDialog);
        this.signList = list;
        this.position = position;
        init(activity, gravity, callback);
    }

    public BaseDialog(Activity activity, int gravity, DialogCallback callback, List<NanfengGaneCommenEntity> list, boolean showAnnotation) {
        super(activity, R.style.Theme_TransparentDialog);
        ganeList = list;
        init(activity, gravity, callback);
    }

    /**
     * 初始化布局
     *
     * @return layoutId
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initViews( );

    /**
     * Order matters: activity and callback are assigned first, the layout is inflated before
     * screenWidth is read, and initViews runs last so its view lookups find the inflated content
     * and every stored field.
     */
    private void init(Activity activity, int gravity, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
        setContentView(getLayoutId());
        getWindow().setGravity(gravity);
        // WRAP_CONTENT on both axes lets the layout's own size decide the window size; gravity
        // then places that window, e.g. Gravity.BOTTOM pins it to the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenWidth = ScreenUtil.getScreenWidth(this.activity);
        initViews();
    }

    private void init(Activity activity, int gravity, DialogCallback callback, boolean showAnnotation) {
        this.activity = activity;
        this.callback = callback;
        setContentView(getLayoutId());
        getWindow().setGravity(gravity);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenWidth = ScreenUtil.getScreenWidth(this.activity);
        initViews();

    }

    /**
     * Created by a field initializer, so it exists before init and initViews run; the no-argument
     * Handler binds to the looper of the thread constructing the dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2001 closes the dialog, so a subclass can schedule an automatic close with
            // sendEmptyMessageDelayed(2001, delay).
            if (msg.what == 2001) {
                dismiss();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending 2001, so a dialog that has already stopped is not dismissed later by a
        // stale message.
        handler.removeMessages(2001);
        handler.removeCallbacks(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
