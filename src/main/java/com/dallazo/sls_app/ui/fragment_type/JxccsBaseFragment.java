/*
 * Shows up to five selection grids for one play type of a bet screen, keeps the user's picks in
 * per-row adapters and reports the resulting bet count to the host activity. newInstance stores
 * the play ID, name and index as arguments, and onCreate reads them back. onCreateView binds the
 * views and runs setViewByID, which chooses the visible rows, the tip and hint texts and the
 * adapter content. Taps go through changeClickItem and the shake layout through selectRandom; both
 * paths end in setTotalCount, which passes the count to the activity's
 * OnFragmentInteractionListener. The host must implement that listener, may preload picks with
 * setAdapterData before the view is built, and calls submit to open JxccsBetActivity with the
 * picks.
 */
package com.dallazo.sls_app.ui.fragment_type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.ui.JxccsBetActivity;
import com.dallazo.sls_app.ui.adapter.JxccsGridAdapter;
import com.dallazo.sls_app.utils.LotteryHelp;
import com.dallazo.sls_app.utils.NumberTools;
import com.dallazo.sls_app.view.MyGridView;
import com.dallazo.sls_app.view.VibratorView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows are named five down to one. Row five is visible in every layout that setViewByID builds,
 * and preset data index 0 maps to it.
 */
public class JxccsBaseFragment extends Fragment {
    @InjectView(R.id.number_sv_center_gv_showFive) MyGridView myGridView5;
    @InjectView(R.id.tv_tip) TextView tv_tip;

    /**
     * All five grid handlers pass their row's adapter to changeClickItem; only row three adjusts
     * the mode.
     */
    @OnItemClick(R.id.number_sv_center_gv_showFive)
    protected void onItemClick5(int position) {
        changeClickItem(mAdapterFive, position, type);
    }

    @OnItemClick(R.id.number_sv_center_gv_showFour)
    protected void onItemClick4(int position) {
        changeClickItem(mAdapterFour, position, type);
    }

    @OnItemClick(R.id.number_sv_center_gv_showThree)
    protected void onItemClick3(int position) {
        // In mode 3, row three holds the two dx labels instead of digits. It is therefore handled
        // as mode 4, which maps the position into dx, while rows four and five stay numeric.
        changeClickItem(mAdapterThree, position, type == 3 ? 4 : type);
    }

    @OnItemClick(R.id.number_sv_center_gv_showTwo)
    protected void onItemClick2(int position) {
        changeClickItem(mAdapterTwo, position, type);
    }

    @OnItemClick(R.id.number_sv_center_gv_showOne)
    protected void onItemClick1(int position) {
        changeClickItem(mAdapterOne, position, type);
    }

    /**
     * A random pick replaces every earlier pick. clear empties all adapters before selectRandom
     * fills the rows for TypeID, and then setTotalCount reports the new count. Vibration is
     * skipped while vibrator is null, for example after onStop.
     */
    @OnClick(R.id.layout_shake)
    public void onShakeClick() {
        vibrator(300);
        clear();
        selectRandom(TypeID);
        setTotalCount();
    }

    private Vibrator vibrator;

    /**
     * Preset picks ordered from row five down to row one, applied by updateAdapter each time
     * setAdapters runs.
     */
    private List<String>[] data;

    /**
     * changeClickItem and selectRandom index these labels by grid position, and the same array
     * builds the adapters, so positions and labels stay aligned.
     */
    private String[] dxds = new String[]{
            "大", "小", "单", "双"
    };
    private String[] dx = new String[]{
            "大", "小"};
    /**
     * Set only by setAdapters: 1 for dxds in rows four and five, 3 for dx in row three plus
     * digits, otherwise left at 0. The value 4 is never stored; onItemClick3 only passes it.
     */
    private int type = 0;//数据是大小单双还是数字
    /**
     * These flags make setHintText and setTipText take effect only once per view, so each
     * fall-through chain in setViewByID keeps the text of the first case it enters.
     */
    private boolean used = false;
    private boolean lablerused = false;
    /**
     * Last result of setTotalCount, sent by submit. clear resets it to 0 without telling the
     * listener.
     */
    private int count = 0;
    private static final String ARG_PARAM1 = "ID";//玩法ID
    private static final String ARG_PARAM2 = "NAME";//玩法文字名称
    /**
     * Key for index, which setTotalCount passes to NumberTools.getJXSSC_count as index + 1.
     */
    private static final String ARG_PARAM3 = "INDEX";

    private int TypeID;
    private String TypeName;
    private int index;
    @InjectView(R.id.layout_shake) LinearLayout layout_shake;
    @InjectView(R.id.number_sv_center_rlOne) RelativeLayout layout1;
    @InjectView(R.id.number_sv_center_rlTwo) RelativeLayout layout2;
    @InjectView(R.id.number_sv_center_rlThree) RelativeLayout layout3;
    @InjectView(R.id.number_sv_center_rlFour) RelativeLayout layout4;
    @InjectView(R.id.number_sv_center_rlFive) RelativeLayout layout5;
    @InjectView(R.id.number_sv_center_gv_showOne) MyGridView myGridView1;
    @InjectView(R.id.number_sv_center_gv_showTwo) MyGridView myGridView2;
    @InjectView(R.id.number_sv_center_gv_showThree) MyGridView myGridView3;
    @InjectView(R.id.number_sv_center_gv_showFour) MyGridView myGridView4;
    @InjectView(R.id.tv_show2) TextView tv_show2;
    @InjectView(R.id.tv_show3) TextView tv_show3;
    @InjectView(R.id.tv_show4) TextView tv_show4;
    @InjectView(R.id.tv_show5) TextView tv_show5;
    @InjectView(R.id.tv_show) TextView tv_show;

    private OnFragmentInteractionListener mListener;//选号注数监听

    /**
     * Null until setAdapters builds the adapter for that row. clear, hasSelected, submit and the
     * default branch of setTotalCount treat a null adapter as an empty row.
     */
    private JxccsGridAdapter mAdapterOne;
    private JxccsGridAdapter mAdapterFive;
    private JxccsGridAdapter mAdapterTwo;
    private JxccsGridAdapter mAdapterThree;
    private JxccsGridAdapter mAdapterFour;

    /**
     * Values go through a Bundle rather than constructor parameters because fragment arguments
     * survive re-creation of the fragment, and onCreate reads them from there.
     */
    public static JxccsBaseFragment newInstance(int ID, String NAME, int INDEX) {
        JxccsBaseFragment fragment = new JxccsBaseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, ID);
        args.putString(ARG_PARAM2, NAME);
        args.putInt(ARG_PARAM3, INDEX);
        fragment.setArguments(args);
        return fragment;
    }

    public JxccsBaseFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments TypeID stays 0, which matches no case in setViewByID, so no adapter is
        // built and the rows keep their layout defaults.
        if (getArguments() != null) {
            TypeID = getArguments().getInt(ARG_PARAM1);
            TypeName = getArguments().getString(ARG_PARAM2);
            index = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jxccs_base, container, false);
        // The views must be bound before initAll, because setViewByID reads and changes them.
        ButterKnife.inject(this, view);

        initAll();

        return view;
    }

    private void initAll() {
        // A rebuilt view gets its texts again.
        used = false;
        lablerused = false;
        setViewByID(TypeID);
    }


    /**
     * Does nothing between onDetach and the next onAttach, when mListener is null.
     */
    public void onButtonPressed(int count) {
        if (mListener != null) {
            mListener.onFragmentInteraction(count);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time when the host does not implement the listener, and it is
        // rethrown with the activity's name in the message.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume and dropped in onStop, so vibrator() stays silent while the
        // fragment is stopped.
        vibrator = VibratorView.getVibrator(getActivity().getApplicationContext());
    }

    @Override
    public void onStop() {
        vibrator = null;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives the bet count after every tap and every random pick, and after preset picks are
     * applied.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(int count);
    }

    // 各玩法依次贯穿执行，提示文字和标题只以第一次设置的为准
    private void setViewByID(int ID) {
        // Example: 6119 hides the shake layout and sets tip 至少选择一个号码, which marks the tip as used.
        // It then falls through cases whose tips are ignored, and at 6122 it sets hint 选号, shows
        // only row five and builds digit adapters. Case 6104 is the only one that reaches
        // setAdapters(1).
        switch (ID) {
            case 6104://大小单双
                setTipText("请选择大小单双");
                setGridVisible(false, false, false, true, true);
                setAdapters(1);
                break;
            case 6113:
                setTipText("请对个位、十位、百位、千位、万位\n其中任何一位进行投注");
            case 6114:
                setTipText("请对个位、十位、百位、千位、万位\n其中任何二位进行投注");
            case 6115:
                setTipText("请对个位、十位、百位、千位、万位\n其中任何三位进行投注");
            // 6113 to 6115 arrive here with their tip already set. 61035 and 6105 get no tip from
            // this method.
            case 61035:
            case 6105:
                setGridVisible(true, true, true, true, true);
                setAdapters(0);
                break;
            case 6119:
                layout_shake.setVisibility(View.GONE);
                setTipText("至少选择一个号码");
            case 6106:
                setTipText("至少选择二个号码");
            case 6112:
                setTipText("至少选择三个号码");
            case 6111:
                setTipText("至少选择二个号码");
            case 6116:
                setTipText("至少选择三个号码");
            case 6129:
                setTipText("至少选择四个号码");
            case 6123:
                setTipText("至少选择五个号码");
            case 6122:
            case 6127:
            case 6128:
                setTipText("至少选择一个号码");
                setHintText("选号");
                setGridVisible(false, false, false, false, true);
                setAdapters(0);
                break;
            case 6110://和值
            case 6117:
            case 6118:
                setTipText("至少选择一个和值");
                setHintText("选号");
                setGridVisible(false, false, false, false, true);
                setAdapters(2);
                break;
            case 6130:
                setTipText("二重至少选择一位，二单至少选择两位");
                // For 6130 the first hint call wins, so rows five and four read 二单 and 二重 and
                // every later setHintText is ignored. 6124 starts lower down and keeps 三单 and 二重.
                setHintText("二单", "二重");
            case 6131:
                setHintText("二重", "二重");
            case 6132:
                setTipText("至少选择二个不同数字");
                setHintText("一单", "三重");
            case 6124:
                setTipText("二重至少选择一个号码，三单至少选择\n三个号码");
                setHintText("三单", "二重");
            case 6126:
                setTipText("三重至少选择一位，二单至少选择两位");
            case 6120:
                setTipText("至少选择二个不同数字");
                setHintText("二单", "三重");
            case 6121:
                setTipText("至少选择二个不同数字");
                setHintText("一单", "四重");
                setGridVisible(false, false, false, true, true);
                setAdapters(0);
                break;
            case 6125:
                setTipText("至少选择三个不同数字");
                // The three hints label rows five, four and three. 6125 then falls into the
                // three-row layout of 61033, while 61033 itself keeps the texts from the layout.
                setHintText("一单", "二重", "二重");
            case 61033:
                setGridVisible(false, false, true, true, true);
                setAdapters(0);
                break;
            case 6133:
                // The only case that builds the mode 3 adapters.
                setTipText("每位至少选择一个值");
                setGridVisible(false, false, true, true, true);
                setAdapters(3);
                break;
            // Cases 61031, 61032 and 61034 set neither a tip nor a hint.
            case 61031:
                setGridVisible(false, false, false, false, true);
                setAdapters(0);
                break;
            case 61032:
                setGridVisible(false, false, false, true, true);
                setAdapters(0);
                break;
            case 61034:
                setGridVisible(false, true, true, true, true);
                setAdapters(0);
                break;
            default:
                break;
        }
    }


    /**
     * setAdapters(0) reads these visibilities, so this call must come first.
     */
    private void setGridVisible(boolean one, boolean two, boolean three, boolean four, boolean five) {
        layout1.setVisibility(one ? View.VISIBLE : View.GONE);
        layout2.setVisibility(two ? View.VISIBLE : View.GONE);
        layout3.setVisibility(three ? View.VISIBLE : View.GONE);
        layout4.setVisibility(four ? View.VISIBLE : View.GONE);
        layout5.setVisibility(five ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds adapters only for the rows the mode uses; other rows keep any earlier adapter or stay
     * null. It ends with updateAdapter, which applies preset picks and, when data is set, reports
     * the count.
     */
    private void setAdapters(int mtype) {
        switch (mtype) {
            case 0://数字

                String[] num = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                if (layout1.getVisibility() == View.VISIBLE) {
                    mAdapterOne = new JxccsGridAdapter(getActivity(), num);
                    myGridView1.setAdapter(mAdapterOne);
                }
                if (layout2.getVisibility() == View.VISIBLE) {
                    mAdapterTwo = new JxccsGridAdapter(getActivity(), num);
                    myGridView2.setAdapter(mAdapterTwo);
                }
                if (layout3.getVisibility() == View.VISIBLE) {
                    mAdapterThree = new JxccsGridAdapter(getActivity(), num);
                    myGridView3.setAdapter(mAdapterThree);
                }
                if (layout4.getVisibility() == View.VISIBLE) {
                    mAdapterFour = new JxccsGridAdapter(getActivity(), num);
                    myGridView4.setAdapter(mAdapterFour);
                }
                if (layout5.getVisibility() == View.VISIBLE) {
                    mAdapterFive = new JxccsGridAdapter(getActivity(), num);
                    myGridView5.setAdapter(mAdapterFive);
                }
                break;
            case 1://大小单双
                type = 1;
                // Mode 1 touches only rows four and five, matching the layout of its one caller.
                mAdapterFour = new JxccsGridAdapter(getActivity(), dxds, 1);
                myGridView4.setAdapter(mAdapterFour);
                mAdapterFive = new JxccsGridAdapter(getActivity(), dxds, 1);
                myGridView5.setAdapter(mAdapterFive);
                break;
            case 2://和值
                String HEZHI = "";
                // Example: 6110 gives 19 cells, 0 to 18, and 6117 or 6118 give 28 cells, 0 to 27.
                if (TypeID == 6110)
                    HEZHI = "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18";
                else if (TypeID == 6118 || TypeID == 6117)
                    HEZHI = "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27";
                mAdapterFive = new JxccsGridAdapter(getActivity(), HEZHI.split(" "));
                myGridView5.setAdapter(mAdapterFive);
                break;
            case 3:
                type = 3;
                String[] num3 = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                // Row three gets the two dx labels, and rows four and five get digits.
                mAdapterThree = new JxccsGridAdapter(getActivity(), dx, 1);
                myGridView3.setAdapter(mAdapterThree);
                mAdapterFour = new JxccsGridAdapter(getActivity(), num3);
                myGridView4.setAdapter(mAdapterFour);
                mAdapterFive = new JxccsGridAdapter(getActivity(), num3);
                myGridView5.setAdapter(mAdapterFive);
        }
        updateAdapter(data);
    }

    /**
     * Toggles the tapped cell in the adapter's set and recomputes the count. In modes 0 and 3 the
     * cell text is the position written as digits, so position 7 toggles "7"; this matches digit
     * rows and sum rows whose cells run 0 to N in order. Mode 1 allows one label per row: tapping
     * 小 (position 1) while 大 is picked clears the set and leaves only 小, and tapping a picked
     * label empties the row. Mode 4 toggles dx labels with no limit.
     */
    private void changeClickItem(JxccsGridAdapter mAdapter, int position, int type) {
        // A tap on a row whose adapter was never built is ignored, and it does not vibrate.
        if (mAdapter == null) {
            return;
        }
        String str = "";
        vibrator(100);
        if (type == 0 || type == 3) {
            str = String.valueOf(position);
            if (mAdapter.contains(str)) {
                mAdapter.remove(str);
            } else {
                mAdapter.add(str);
            }
        } else if (type == 1) {
            str = dxds[position];
            if (mAdapter.contains(str)) {
                mAdapter.remove(str);
            } else {
                mAdapter.clear();
                mAdapter.add(str);
            }
        } else if (type == 4) {
            str = dx[position];
            if (mAdapter.contains(str)) {
                mAdapter.remove(str);
            } else {
                mAdapter.add(str);
            }
        }
        mAdapter.notifyDataSetChanged();
        setTotalCount();
    }

    /**
     * Modes 1 and 3 multiply the sizes of their rows' sets; two picks in row four and one in row
     * five give 2 × 1 = 2, and any empty row gives 0. Other modes pass all five sets, with null
     * adapters as empty, plus index + 1, to NumberTools.getJXSSC_count. Each branch ends by
     * sending the result to the listener.
     */
    private void setTotalCount() {
        if (type == 1) {
            count = mAdapterFour.getOneSet().size() * mAdapterFive.getOneSet().size();
        } else if (type == 3) {
            count = mAdapterThree.getOneSet().size() * mAdapterFour.getOneSet().size() * mAdapterFive.getOneSet().size();
        } else {
            Set<String> mFive = (mAdapterFive == null ? new HashSet<String>() : mAdapterFive.getOneSet());
            Set<String> mFour = (mAdapterFour == null ? new HashSet<String>() : mAdapterFour.getOneSet());
            Set<String> mThree = (mAdapterThree == null ? new HashSet<String>() : mAdapterThree.getOneSet());
            Set<String> mTwo = (mAdapterTwo == null ? new HashSet<String>() : mAdapterTwo.getOneSet());
            Set<String> mOne = (mAdapterOne == null ? new HashSet<String>() : mAdapterOne.getOneSet());

            count = NumberTools.getJXSSC_count(mFive, mFour, mThree, mTwo, mOne, index + 1);
        }
        onButtonPressed(count);
    }

    /**
     * Labels go to tv_show5, tv_show4 and tv_show3 in that order, matching rows five to three, and
     * any argument after the third is ignored. The flag is set even after a single label, so a
     * later call cannot fill tv_show4.
     */
    private void setHintText(String... tip) {
        if (!used) {
            for (int i = 0; i < tip.length; i++) {
                if (i == 0) {
                    tv_show5.setText(tip[0]);
                }
                if (i == 1) {
                    tv_show4.setText(tip[1]);
                }
                if (i == 2) {
                    tv_show3.setText(tip[2]);
                }
            }
            used = true;
        }
    }

    private void setTipText(String text) {
        if (!lablerused) {
            lablerused = true;
            tv_tip.setText(text);
        }
    }

    /**
     * Unlike a tap, this calls neither setTotalCount nor the listener. onShakeClick follows it
     * with both.
     */
    public void clear() {
        if (mAdapterOne != null) {
            mAdapterOne.clear();
            mAdapterOne.notifyDataSetChanged();
        }
        if (mAdapterTwo != null) {
            mAdapterTwo.clear();
            mAdapterTwo.notifyDataSetChanged();
        }
        if (mAdapterThree != null) {
            mAdapterThree.clear();
            mAdapterThree.notifyDataSetChanged();
        }
        if (mAdapterFour != null) {
            mAdapterFour.clear();
            mAdapterFour.notifyDataSetChanged();
        }
        if (mAdapterFive != null) {
            mAdapterFive.clear();
            mAdapterFive.notifyDataSetChanged();
        }
        count = 0;
    }

    /**
     * True when any built row has at least one pick, even when the count is 0. For example, in
     * mode 1 with one pick in row four and none in row five the count is 1 × 0 = 0, yet this
     * returns true.
     */
    public boolean hasSelected() {
        return ((mAdapterOne != null && mAdapterOne.getOneSet().size() > 0) ||
                (mAdapterTwo != null && mAdapterTwo.getOneSet().size() > 0) ||
                (mAdapterThree != null && mAdapterThree.getOneSet().size() > 0) ||
                (mAdapterFour != null && mAdapterFour.getOneSet().size() > 0) ||
                (mAdapterFive != null && mAdapterFive.getOneSet().size() > 0));
    }

    /**
     * Fills the bundle for JxccsBetActivity under keys one to five, plus playType, count and
     * playTypeName. The label rows (both rows in mode 1, row three in mode 3) are joined from the
     * set's toString, so [大, 单] becomes 大,单; digit rows go through LotteryHelp.setToString. A row
     * with no adapter gets no key.
     */
    public void submit() {
        Intent intent = new Intent(getActivity(), JxccsBetActivity.class);
        Bundle bundle = new Bundle();
        if (type == 1) {
            if (mAdapterFour != null && mAdapterFive != null) {
                bundle.putString("four", mAdapterFour.getOneSet().toString().replace("[", "").replace("]", "").replace(", ", ","));
                bundle.putString("five", mAdapterFive.getOneSet().toString().replace("[", "").replace("]", "").replace(", ", ","));
            }
        } else if (type == 3) {
            if (mAdapterThree != null)
                bundle.putString("three", mAdapterThree.getOneSet().toString().replace("[", "").replace("]", "").replace(", ", ","));
            if (mAdapterFour != null)
                bundle.putString("four", LotteryHelp.setToString(mAdapterFour.getOneSet()));
            if (mAdapterFive != null)
                bundle.putString("five", LotteryHelp.setToString(mAdapterFive.getOneSet()));
        } else {
            if (mAdapterOne != null) {
                bundle.putString("one", LotteryHelp.setToString(mAdapterOne.getOneSet()));
            }
            if (mAdapterTwo != null) {
                bundle.putString("two", LotteryHelp.setToString(mAdapterTwo.getOneSet()));
            }
            if (mAdapterThree != null) {
                bundle.putString("three", LotteryHelp.setToString(mAdapterThree.getOneSet()));
            }
            if (mAdapterFour != null) {
                bundle.putString("four", LotteryHelp.setToString(mAdapterFour.getOneSet()));
            }
            if (mAdapterFive != null) {
                bundle.putString("five", LotteryHelp.setToString(mAdapterFive.getOneSet()));
            }
        }
        bundle.putInt("playType", TypeID);
        bundle.putInt("count", count);
        bundle.putString("playTypeName", TypeName);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Only stores the picks. They reach the adapters when setAdapters next runs, which happens
     * only while the view is being built, so a call after onCreateView has no effect until the
     * view is rebuilt.
     */
    public void setAdapterData(List<String>... data) {
        this.data = data;
    }

    //5，4，3，2，1
    private void updateAdapter(List<String>... data) {
        // Index i of data fills row 5 − i, so data[1] becomes row four's set. Null entries,
        // entries past index 4 and rows without an adapter are skipped, and the count is
        // recomputed at the end.
        if (data == null) return;
        for (int i = 0; i < data.length; i++) {
            if (i == 0 && data[i] != null && mAdapterFive != null) {
                mAdapterFive.setOneSet(data[0]);
                mAdapterFive.notifyDataSetChanged();
            }
            if (i == 1 && data[i] != null && mAdapterFour != null) {
                mAdapterFour.setOneSet(data[1]);
                mAdapterFour.notifyDataSetChanged();
            }
            if (i == 2 && data[i] != null && mAdapterThree != null) {
                mAdapterThree.setOneSet(data[2]);
                mAdapterThree.notifyDataSetChanged();
            }
            if (i == 3 && data[i] != null && mAdapterTwo != null) {
                mAdapterTwo.setOneSet(data[3]);
                mAdapterTwo.notifyDataSetChanged();
            }
            if (i == 4 && data[i] != null && mAdapterOne != null) {
                mAdapterOne.setOneSet(data[4]);
                mAdapterOne.notifyDataSetChanged();
            }
        }
        setTotalCount();
    }

    /**
     * The time is in milliseconds, as Vibrator.vibrate takes it: a tap passes 100 and a shake 300.
     */
    public void vibrator(int time) {
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    /**
     * 根据玩法随机选择号码
     *
     * @param typeID
     */
    private void selectRandom(int typeID) {
        // Writes random picks straight into the adapters of the rows the play type uses. It
        // neither vibrates nor recomputes the count; onShakeClick does both. A type ID with no
        // branch leaves every row empty after the clear.
        if (typeID == 6110) {//和值
            setOneRandomSet(1, 18, mAdapterFive);
        } else if (typeID == 6118 || typeID == 6117)
            setOneRandomSet(1, 27, mAdapterFive);
            /*大小单双*/
        else if (typeID == 6104) {
            // Each row draws its own index from 0 to 3, so both rows can get the same label.
            int index = (int) (Math.random() * 4);
            int index1 = (int) (Math.random() * 4);
            List<String> list = new ArrayList<>();
            List<String> list1 = new ArrayList<>();
            list.add(dxds[index]);
            list1.add(dxds[index1]);
            mAdapterFour.setOneSet(list);
            mAdapterFour.notifyDataSetChanged();
            mAdapterFive.setOneSet(list1);
            mAdapterFive.notifyDataSetChanged();
        }
        /*大小加数字*/
        else if (typeID == 6133) {
            // Index 0 or 1 picks one of the two dx labels for row three.
            int index = (int) (Math.random() * 2);
            List<String> list = new ArrayList<>();
            list.add(dx[index]);
            mAdapterThree.setOneSet(list);
            mAdapterThree.notifyDataSetChanged();
            setOneRandomSet(1, 9, mAdapterFour, mAdapterFive);
        } else if (typeID == 61031 || typeID == 6127 || typeID == 6128 || typeID == 6122)
            setOneRandomSet(1, 9, mAdapterFive);
        else if (typeID == 6106 || typeID == 6111) {
            setOneRandomSet(2, 9, mAdapterFive);
        }
        else if (typeID == 6112 || typeID == 6116) {
            setOneRandomSet(3, 9, mAdapterFive);
        }
        else if (typeID == 6129) {
            setOneRandomSet(4, 9, mAdapterFive);
        }
        else if (typeID == 6123) {
            setOneRandomSet(5, 9, mAdapterFive);
        }
        else if (typeID == 61032)
            setOneRandomSet(1, 9, mAdapterFour, mAdapterFive);

        else if (typeID == 6130 || typeID == 6126) {
            // The first list is passed into the second draw. Row four receives temp and row five
            // receives temp1, by position in the adapter array.
            List<String> temp = NumberTools.getRandomNum(1, 9);
            List<String> temp1 = NumberTools.getRandomNum(temp, 2, 9);
            setOneRandomSet(new JxccsGridAdapter[]{mAdapterFour, mAdapterFive}, temp, temp1);
        } else if (typeID == 6131 || typeID == 6132 || typeID == 6120 || typeID == 6121) {
            List<String> temp = NumberTools.getRandomNum(1, 9);
            List<String> temp1 = NumberTools.getRandomNum(temp, 1, 9);
            setOneRandomSet(new JxccsGridAdapter[]{mAdapterFour, mAdapterFive}, temp, temp1);
        } else if (typeID == 6124) {
            List<String> temp = NumberTools.getRandomNum(1, 9);
            List<String> temp1 = NumberTools.getRandomNum(temp, 3, 9);
            setOneRandomSet(new JxccsGridAdapter[]{mAdapterFour, mAdapterFive}, temp, temp1);
        } else if (typeID == 61033) {
            setOneRandomSet(1, 9, mAdapterThree, mAdapterFour, mAdapterFive);
        } else if (typeID == 6125) {
            // temp2 joins temp and temp1 so that the third draw is given both earlier lists. Row
            // three gets temp, row four temp1 and row five temp3.
            List<String> temp = NumberTools.getRandomNum(1, 9);
            List<String> temp1 = NumberTools.getRandomNum(temp, 1, 9);
            List<String> temp2 = new ArrayList<>();
            for (String s : temp) {
                temp2.add(s);
            }
            for (String s : temp1) {
                temp2.add(s);
            }
            List<String> temp3 = NumberTools.getRandomNum(temp2, 1, 9);
            setOneRandomSet(new JxccsGridAdapter[]{mAdapterThree, mAdapterFour, mAdapterFive}, temp, temp1, temp3);
        } else if (typeID == 61034) {
            setOneRandomSet(1, 9, mAdapterTwo, mAdapterThree, mAdapterFour, mAdapterFive);
        } else if (typeID == 61035 || typeID == 6105) {
            setOneRandomSet(1, 9, mAdapterOne, mAdapterTwo, mAdapterThree, mAdapterFour, mAdapterFive);
        } else if (typeID == 6113) {
            /*随机一位*/
            JxccsGridAdapter[] adapters = new JxccsGridAdapter[]{
                    mAdapterOne, mAdapterTwo, mAdapterThree, mAdapterFour, mAdapterFive
            };
            // The drawn value indexes the adapter array, where positions 0 to 4 are rows one to
            // five.
            setOneRandomSet(1, 9, adapters[NumberTools.getRandomNumInt(1, 4).get(0)]);
        } else if (typeID == 6114) {
            /*随机二位*/
            JxccsGridAdapter[] adapters = new JxccsGridAdapter[]{
                    mAdapterOne, mAdapterTwo, mAdapterThree, mAdapterFour, mAdapterFive
            };
            List<Integer> in = NumberTools.getRandomNumInt(2, 4);
            setOneRandomSet(1, 9, adapters[in.get(0)], adapters[in.get(1)]);
        } else if (typeID == 6115) {
            /*随机三位*/
            JxccsGridAdapter[] adapters = new JxccsGridAdapter[]{
                    mAdapterOne, mAdapterTwo, mAdapterThree, mAdapterFour, mAdapterFive
            };
            List<Integer> in = NumberTools.getRandomNumInt(3, 4);
            setOneRandomSet(1, 9, adapters[in.get(0)], adapters[in.get(1)], adapters[in.get(2)]);
        }
    }


    /**
     * 随机选择号码，可以设置所选号码的个数、范围，以及给几个框赋随机值
     *
     * @param count
     * @param max
     * @param mAdapters
     */
    private void setOneRandomSet(int count, int max, JxccsGridAdapter... mAdapters) {
        // Each adapter gets its own draw of count values with upper bound max, so the rows are
        // filled independently.
        for (JxccsGridAdapter adapter : mAdapters) {
            adapter.setOneSet(NumberTools.getRandomNum(count, max));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs by position, so mAdapters[i] receives lists[i], and lists needs at least as many
     * entries as mAdapters.
     */
    private void setOneRandomSet(JxccsGridAdapter[] mAdapters, List<String>... lists) {
        for (int i = 0; i < mAdapters.length; i++) {
            mAdapters[i].setOneSet(lists[i]);
            mAdapters[i].notifyDataSetChanged();
        }
    }


}
