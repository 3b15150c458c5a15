/*
 * Abstract base screen for picking lottery numbers: it supplies a shared header, a play-type
 * switcher, count and money labels, and submit, clear, help and back buttons, while each subclass
 * fills the central frame and implements the lottery-specific hooks. onCreate sets the layout,
 * injects the views, and then runs initAll, which registers the activity in the App lists, fetches
 * the sensor manager, hands the frame to initFrameLayout and creates the shared dialog. The
 * play-type popup is built from convertPopData and keeps the chosen indices in mParentIndex and
 * mItemIndex. Shake detection is registered in onResume, unregistered in onStop, and calls
 * sensorChanged for a random pick. Back and the back button confirm only when hasSelected reports
 * picks.
 */
package com.dallazo.sls_app.ui;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.utils.App;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.PopupWindowUtil;
import com.dallazo.sls_app.view.ConfirmDialog;
import com.dallazo.sls_app.view.SmanagerView;

import java.util.Map;

/**
 * 功能：基础选号界面
 */
public abstract class BaseSelectActivity extends FragmentActivity implements
        SensorEventListener {

    /**
     * Filled by setCountAndMoney with twice the bet count.
     */
    @InjectView(R.id.tv_tatol_money)
    TextView tv_tatol_money;// 金额
    @InjectView(R.id.tv_selected_redball)
    TextView mselected_redball;// 用作显示号码
    @InjectView(R.id.layout_select_playtype)
    LinearLayout layout_select_playtype;// 玩法选择
    /**
     * Rotated by rote when the play-type popup opens or closes, and hidden or shown by
     * setArrowVisible.
     */
    @InjectView(R.id.iv_up_down)
    ImageView iv_up_down;
    @InjectView(R.id.tv_tatol_count)
    TextView tv_tatol_count;// 总注数
    @InjectView(R.id.container)
    FrameLayout mFrameLayout;// 包含的主界面
    @InjectView(R.id.btn_help)
    ImageButton btn_help;
    /**
     * Shows the current play-type name, set through setTypeName after a popup selection.
     */
    @InjectView(R.id.btn_playtype)
    Button btn_playtype;
    @InjectView(R.id.tv_lotteryname)
    TextView mlotteryname;// 用作显示彩种名称
    @InjectView(R.id.btn_clearall)
    Button btn_clearall;// 清除按钮
    @InjectView(R.id.btn_submit)
    Button btn_submit;// 提交按钮：立即投注或者机选
    @InjectView(R.id.layout_top_select)
    RelativeLayout layout_top_select;// 顶部大布局
    @InjectView(R.id.btn_back)
    ImageButton btn_back;// 返回键
    /**
     * Created once in initAll and reused by exit, which installs a new result listener each time
     * it shows the dialog.
     */
    private ConfirmDialog dialog;// 公用弹出框
    /**
     * Not assigned in this class; vibrator() does nothing while it is null.
     */
    public Vibrator vibrator;
    /**
     * Outer key into the map from convertPopData; it is handed to the popup as the current
     * selection and updated when a different item is picked.
     */
    protected int mParentIndex = 0;// 当前玩法类型的父标志
    protected int mItemIndex = 0;// 当前玩法类型的子标志

    // 震动相关对象
    private SensorManager mSmanager;
    /**
     * Previous accelerometer reading. These start at zero, so the first sampled delta equals the
     * raw reading.
     */
    float bx = 0.0f;
    float by = 0.0f;
    float bz = 0.0f;
    /**
     * Time of the last sampled reading. Starting at 0 makes the first interval huge, so the first
     * event is always sampled, but its computed speed is near zero.
     */
    long btime = 0;
    /**
     * Time of the last shake trigger; 0 means not yet set, and the first sensor event fills it in.
     */
    private long vTime = 0;// 震动时间
    /**
     * Index of the randomly picked number set to drop from AppTools.list_numbers on submit; -1
     * means none. It is set through setPosition.
     */
    private int position = -1; // 记录提交时选中机选号码的位置 作为添加购物车时删除选号页时使用

    /**
     * Order matters: inject needs the content view in place to find the ids, and initAll must run
     * after inject because it passes the injected mFrameLayout to the subclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_select);
        // 初始化ButterKnife
        ButterKnife.inject(this);

        initAll();
    }

    /**
     * 初始化每个子Activity中自己定义的资源
     */
    private void initAll() {
        // 将当前的Activity加入项目的activityS集合中，方便统一结束
        App.activityS.add(this);
        // The activity is added to both lists here and removed from both in onDestroy.
        // initFrameLayout is a subclass hook called from inside onCreate, so subclass fields
        // initialised in their own constructors or onCreate bodies after super may not be ready
        // yet.
        App.activityS1.add(this);
        // 初始化震动器
        mSmanager = (SensorManager) getSystemService(SENSOR_SERVICE);// 获取传感器管理器
        // 初始化选择界面
        initFrameLayout(mFrameLayout, R.id.container);
        // 初始化dialog对象
        dialog = new ConfirmDialog(this, R.style.dialog);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action; other items fall through to the
        // default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If a random pick set position, that entry is dropped from AppTools.list_numbers before
     * submit() runs, so it is not kept once the numbers go to the cart.
     */
    @OnClick(R.id.btn_submit)
    protected void btn_submit() {
        // 机选的时候，把该号码从内存中删除，否则走势图中会加载到此内存中的号码，
        // 如果机选指定位置不为 -1时，表示有机选过号码再次进行添加购物车时，删去之前机选的号码
        if (position != -1) {
            if (AppTools.list_numbers != null) {
                AppTools.list_numbers.remove(position);
            }
        }
        // 提交
        submit();

    }

    /**
     * Shares exit() with the hardware back key, so both paths apply the same confirm-if-picked
     * rule.
     */
    @OnClick(R.id.btn_back)
    protected void btn_back() {
        exit();
    }

    @OnClick({
			R.id.btn_playtype, R.id.iv_up_down })
    void btn_playtype() {
        swichPlayType();
    }

    /**
     * Flag 1 plays the upward rotation when the popup opens; any other value plays the downward
     * one. With fillAfter set, the arrow stays in its rotated position after the animation ends
     * instead of snapping back.
     */
    private void rote(int flag) {
        Animation loadAnimation;
        if (1 == flag) {
            loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rote_playtype_up);
        } else {
            loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rote_playtype_down);
        }

        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        loadAnimation.setFillAfter(true);
        if (null != iv_up_down) {
            iv_up_down.startAnimation(loadAnimation);
        }
    }

    /**
     * A null map from convertPopData means no popup and no arrow rotation. Otherwise the popup
     * opens on the current indices, and when the picked item differs from mItemIndex the label is
     * set from map[parent][item], the count and money are reset to 0, and changePlayType tells the
     * subclass. The arrow rotates back down after any pick.
     */
    private void swichPlayType() {
        final Map<Integer, Map<Integer, String>> mapMap = convertPopData();

        if (null != mapMap) {
            PopupWindowUtil popUtil = new PopupWindowUtil(this, mapMap, layout_top_select);
            popUtil.setSelectIndex(mParentIndex, mItemIndex);
            popUtil.createPopWindow();
            popUtil.setOnSelectedListener(new PopupWindowUtil.OnSelectedListener() {

                @Override
                public void getIndex(int parentIndex, int itemIndex) {
                    if (itemIndex != mItemIndex) {
                        mParentIndex = parentIndex;
                        mItemIndex = itemIndex;
                        setTypeName(mapMap.get(mParentIndex).get(mItemIndex));
                        setCountAndMoney(0);
                        changePlayType(mParentIndex, mItemIndex);
                    }
                    rote(2);
                }
            });
            rote(1);
        }

    }

    /**
     * SmanagerView registers this activity as the listener, so onSensorChanged receives events
     * only while the screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 开启震动监听
        SmanagerView.registerSensorManager(mSmanager, getApplicationContext(), this);
    }

    /**
     * Unregisters before super.onStop(), so shakes stop triggering picks once the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        // 取消震动监听
        SmanagerView.unregisterSmanager(mSmanager, this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        App.activityS.remove(this);
        App.activityS1.remove(this);
        super.onDestroy();
    }

    /**
     * The activity handles the intent in super first, then passes it to backNewIntent so the
     * subclass can refresh the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        backNewIntent(intent);
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // 初始化上次机选的时间
        if (vTime == 0) {
            vTime = currentUpdateTime;
        }
        long timeInterval = currentUpdateTime - btime;
        // Readings are sampled at most every 150 ms. Events in between are dropped without
        // updating bx/by/bz.
        if (timeInterval >= 150) {
            btime = currentUpdateTime;
            float x = event.values[0]; // 传入的是xyz坐标
            float y = event.values[1];
            float z = event.values[2];

            float dx = x - bx;
            float dy = y - by;
            float dz = z - bz;

            bx = x;
            by = y;
            bz = z;
            // Speed is the distance between successive readings divided by the interval in ms,
            // then multiplied by 10000. For example, a delta of length 7.5 over 150 ms gives 7.5 /
            // 150 * 10000 = 500, which just reaches the threshold.
            double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / timeInterval * 10000;
            if (speed >= 500) {
                // Shakes are throttled to one trigger per 700 ms. Because vTime is set to the
                // first event's time, no trigger fires in the first 700 ms after events start.
                if ((currentUpdateTime - vTime > 700)) {
                    vTime = System.currentTimeMillis();
                    sensorChanged();
                }
            }

        }

    }

    /**
     * With picks present, the dialog finishes the screen only on result 1; any other result leaves
     * it open. Without picks, the screen closes at once.
     */
    private void exit() {

        // 当点击了号码才弹出dialog 否则直接结束当前界面
        if (hasSelected()) {
            dialog.show();
            dialog.setDialogContent("您确认退出选号页面吗,您的号码将不会被保存？");
            dialog.setDialogResultListener(new ConfirmDialog.DialogResultListener() {

                @Override
                public void getResult(int result) {
                    switch (result) {
                        case 1:
                            BaseSelectActivity.this.finish();
                            break;
                        default:
                            break;
                    }

                }
            });
        } else {
            finish();
        }
    }

    /**
     * 获取当前最新选择的注数，并更新金额
     * 
     * @param currentCount
     */
    protected void setCountAndMoney(long currentCount) {
        tv_tatol_count.setText(currentCount + "");
        tv_tatol_money.setText((currentCount * 2) + "");
    }

    /**
     * 设置彩种名与投注号码
     * 
     * @param name
     * @param num
     */
    protected void setNameAndNum(String name, String num) {
        mlotteryname.setText(name == null ? "" : name);
        // A null name or number is shown as empty text, and every space in num is doubled for
        // display, so "01 02" becomes "01  02".
        mselected_redball.setText(num == null ? "" : num.replace(" ", "  "));
    }

    /**
     * 设置上下切换图标是否隐藏
     * 
     * @param isGone
     */
    protected void setArrowVisible(boolean isGone) {
        // true uses GONE, which also removes the arrow's space from the layout; false makes it
        // visible.
        iv_up_down.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    protected void setTypeName(String typename) {
        btn_playtype.setText(typename);
    }

    /**
     * Vibrates for 300 ms, and only when a subclass or other caller has set vibrator.
     */
    public void vibrator() {
        if (null != vibrator) {
            vibrator.vibrate(300);
        }
    }

    /**
     * 初始化选号界面，参数为选号界面的父布局
     */
    protected abstract void initFrameLayout(FrameLayout layout, int id);

    /**
     * 提交选号
     */
    protected abstract void submit();

    /**
     * 摇一摇时调用，用于机选
     */
    protected abstract void sensorChanged();

    /**
     * 改变玩法
     * 
     * @param parentType
     *        父玩法标志
     * @param childType
     *        子玩法标志
     */
    protected abstract void changePlayType(int parentType, int childType);

    /**
     * The injector's click listener calls this abstract method, so taps run the subclass's
     * implementation.
     */
    @OnClick(R.id.btn_clearall)
    protected abstract void btn_clearall();

    /**
     * 判断是否有选号
     * 
     * @return
     */
    protected abstract boolean hasSelected();

    /**
     * 跳转帮助
     */
    @OnClick(R.id.btn_help)
    protected abstract void btn_help();

    /**
     * 刷新界面
     * 
     * @param intent
     */
    protected abstract void backNewIntent(Intent intent);

    /**
     * 获取转换后的玩法数据 格式必须为 Map<Integer, Map<Integer,String>> 一级Map的key为父玩法标志，
     * 二级key为子玩法的标志 二级Map的value为玩法的对应名称
     */
    protected abstract Map<Integer, Map<Integer, String>> convertPopData();

    /**
     * Routes the hardware back key through exit(), so a screen with picks asks for confirmation
     * instead of closing straight away.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Pass the index of the randomly picked entry in AppTools.list_numbers, or -1 so that
     * btn_submit removes nothing.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
