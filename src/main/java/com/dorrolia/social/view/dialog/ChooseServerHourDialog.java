/*
 * Shows a full-width, top-aligned picker where the user chooses one day from classList01 and then
 * a run of consecutive hours from classList02, with hours already booked in data flagged through
 * setIsyuyue. initView builds the hour rows for the first day. Tapping a day rebuilds the hour
 * rows, clears the hour selection and re-marks booked hours for that day. Tapping an hour only
 * accepts picks that keep the selection one unbroken block. Confirm rejects a start earlier than
 * now and otherwise reports day, first hour, last hour and hour count to the listener.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ChooseServerDayDialogAdapter;
import com.dorrolia.social.adapter.ChooseServerHourDialogAdapter;
import com.dorrolia.social.bean.AppointmentClassBean;
import com.dorrolia.social.bean.PlanTimeBean;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseServerHourDialog extends Dialog {

    private Context context;
    private ImageView iv_del;
    private TextView tv_confirm;
    /**
     * True when no hour is checked, so the next hour tap may start a new block anywhere; the hour
     * click handler recomputes it on every tap.
     */
    private boolean firstClick = true;
    public OnChooseListener onChooseListener;
    /**
     * Holds getName01 of the selected day and is joined with the first chosen hour to build the
     * start timestamp on confirm.
     */
    private String dayData = "";
    private ChooseServerDayDialogAdapter chooseServerDayDialogAdapter;
    /**
     * When true, the first day shows only hours after the current one (setOutTime) and other days
     * show all 24; when false, every day shows all 24 (setHourTime).
     */
    private boolean timeflag = true;



    /**
     * Day rows; the list object passed to the constructor is used and changed in place, and it
     * must hold at least one entry because initView reads index 0.
     */
    private List<AppointmentClassBean> classList01 = new ArrayList<AppointmentClassBean>();
    /**
     * Hour rows, cleared and refilled by setOutTime or setHourTime whenever a day is chosen; its
     * checked flags are the user's hour selection.
     */
    private List<AppointmentClassBean> classList02 = new ArrayList<AppointmentClassBean>();
    /**
     * Bookings per day; initView rewrites each getDay value in place, so the caller's entries are
     * changed too.
     */
    private List<PlanTimeBean.DataBean> data = new ArrayList<>();
    private List<String> time = new ArrayList<>();


    public ChooseServerHourDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseServerHourDialog(Context context, int themeResId, List<AppointmentClassBean> classList01, List<AppointmentClassBean> classList02, List<PlanTimeBean.DataBean> data, boolean timeflag) {
        super(context, themeResId);
        this.context = context;
        this.classList01 = classList01;
        this.classList02 = classList02;
        this.data = data;
        this.timeflag = timeflag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ChooseServerHourDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_server_hour, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Converts the day string through TimeUtil so that setYueYe can compare it with
                // getName of a day row.
                data.get(i).setDay(TimeUtil.getToday(TimeUtil.dateToStamp01(data.get(i).getDay())));
                setYueYe(0, i);
            }
        }
        Log.d("dev", "data: " + data);

        iv_del = view.findViewById(R.id.iv_del);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView01 = view.findViewById(R.id.recycle01);
        RecyclerView recyclerView02 = view.findViewById(R.id.recycle02);

        for (int i = 0; i < classList01.size(); i++) {
            classList01.get(i).setIscheck(false);
        }
        // Preselects the first day; with an empty classList01 this get(0) throws
        // IndexOutOfBoundsException.
        classList01.get(0).setIscheck(true);
        dayData = classList01.get(0).getName01();
        if (timeflag) {
            //如果需要从当前时间往前显示的时候(即选择日期是当前)
            setOutTime();
        } else {
            setHourTime();
        }
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                setYueYe(0, i);
            }
        }
        ChooseServerHourDialogAdapter chooseServerHourDialogAdapter = new ChooseServerHourDialogAdapter(R.layout.dialog_choose_hour, classList01);
        recyclerView01.setAdapter(chooseServerHourDialogAdapter);
        chooseServerHourDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the only day limited to later hours when timeflag is set.
                if (timeflag) {
                    //如果需要从当前时间往前显示的时候(即选择日期是当前)
                    if (position == 0) {
                        setOutTime();
                    } else {
                        setHourTime();
                    }
                } else {
                    setHourTime();
                }
                // Rebuilding the hour rows drops every selection, so the next hour tap must be
                // free to start a new block.
                firstClick = true;
                dayData = classList01.get(position).getName01();
                for (int i = 0; i < classList01.size(); i++) {
                    classList01.get(i).setIscheck(false);
                }
                classList01.get(position).setIscheck(true);
                // Rows just built by setOutTime or setHourTime already start false; this also
                // covers any row left over from an earlier day.
                for (int i = 0; i < classList02.size(); i++) {
                    classList02.get(i).setIsyuyue(false);
                    classList02.get(i).setIscheck(false);
                }
                if (data.size() > 0) {
                    for (int m = 0; m < data.size(); m++) {
                        setYueYe(position, m);
                    }
                }

                chooseServerHourDialogAdapter.notifyDataSetChanged();
                // chooseServerDayDialogAdapter is assigned further down in initView, which returns
                // before any tap can reach this handler.
                chooseServerDayDialogAdapter.notifyDataSetChanged();

            }
        });

        chooseServerDayDialogAdapter = new ChooseServerDayDialogAdapter(context, classList02);
        recyclerView02.setAdapter(chooseServerDayDialogAdapter);
        chooseServerDayDialogAdapter.OnClickListener(new ChooseServerDayDialogAdapter.OnClickListener() {
            @Override
            public void click(int position) {
                // Recomputes from the rows: it stays true only when no hour is checked, so a fresh
                // block can begin at any row.
                firstClick = true;
                for (int i = 0; i < classList02.size(); i++) {
                    if (classList02.get(i).isIscheck()) {
                        firstClick = false;
                    }
                }
                if (firstClick) {
                    firstClick = false;
                    classList02.get(position).setIscheck(!classList02.get(position).isIscheck());
                } else {
                    //中:只能与已选的相邻小时连成一段
                    if (position > 0 && position < classList02.size() - 1) {
                        if (classList02.get(position + 1).isIscheck() || classList02.get(position - 1).isIscheck()) {
                            classList02.get(position).setIscheck(!classList02.get(position).isIscheck());
                        }
                        // Tapping 11 while 10 and 12 are checked first turns it off above, then
                        // back on here, so a block cannot be split in the middle.
                        if (classList02.get(position + 1).isIscheck() && classList02.get(position - 1).isIscheck()) {
                            classList02.get(position).setIscheck(true);
                        }
                        // Reached when the tapped row was checked with no checked neighbour, so
                        // clearing it leaves nothing selected.
                        if (!classList02.get(position + 1).isIscheck() && !classList02.get(position - 1).isIscheck() && classList02.get(position).isIscheck()) {
                            classList02.get(position).setIscheck(false);
                            firstClick = true;
                        }

                    }
                    //尾
                    if (position == classList02.size() - 1) {
                        // The last row joins the block only when the row before it is checked; a
                        // lone checked last row is cleared instead.
                        if (position > 0 && classList02.get(position - 1).isIscheck()) {
                            classList02.get(position).setIscheck(!classList02.get(position).isIscheck());
                        }else if (classList02.get(position).isIscheck()){
                            classList02.get(position).setIscheck(false);
                            firstClick = true;
                        }
                    }
                    //首
                    if (position == 0) {
                        // Mirrors the last-row rule: row 0 joins only when row 1 is checked, and a
                        // lone checked row 0 is cleared.
                        if (position < classList02.size() - 1 && classList02.get(position + 1).isIscheck()) {
                            classList02.get(position).setIscheck(!classList02.get(position).isIscheck());
                        }else if (classList02.get(position).isIscheck()){
                            classList02.get(position).setIscheck(false);
                            firstClick = true;
                        }
                    }
                }
                chooseServerDayDialogAdapter.notifyDataSetChanged();
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are scanned in list order, so time.get(0) is the earliest chosen hour and
                // the last element is the latest.
                time.clear();
                for (int i = 0; i < classList02.size(); i++) {
                    if (classList02.get(i).isIscheck()) {
                        time.add(classList02.get(i).getName());
                    }
                }
                // With no hour checked, confirm does nothing and the dialog stays open.
                if (time.isEmpty()) {
                    return;
                }
                Log.d("devdev", "onClick: " + TimeUtil.dateToLong(dayData + " " + time.get(0) + ":00"));
                // The date string is dayData, a space, the first hour and ":00"; for hour "14:00"
                // it ends in " 14:00:00".
                if (TimeUtil.dateToLong(dayData + " " + time.get(0) + ":00") < System.currentTimeMillis()) {
                    ToastUtil.show("选择时间不能小于当前时间");
                    return;
                }
                // onChooseListener must be set through setOnChooseListener before confirm is
                // tapped, since it is called here without a null check.
                onChooseListener.takeConfirm(dayData, time.get(0), time.get(time.size() - 1), time.size());
                dismiss();
            }
        });

        iv_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Widens the window to the full screen width and pins it to the top.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);
        // Outside taps do not cancel this dialog, so an ACTION_UP above the top or below the
        // bottom of the lay view dismisses it here; returning true consumes every touch on the
        // root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.lay).getTop();
                int bottom = view.findViewById(R.id.lay).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                    if (y > bottom) {
                        dismiss();
                    }

                }
                return true;
            }
        });
    }

    /**
     * Marks as booked each hour row whose hour lies in the range parsed from the booking slots of
     * data entry m, but only when that entry's day equals getName of the day row at position.
     */
    private void setYueYe(int position, int m) {
        if (classList01.get(position).getName().equals(data.get(m).getDay())) {
            for (int j = 0; j < data.get(m).getTimes().size(); j++) {
                // Takes the text before the first colon as the hour, so a slot starting at "14:30"
                // gives 14 and marks row "14:00".
                int hourStar = Integer.parseInt(data.get(m).getTimes().get(j).getStartTime().substring(0, data.get(m).getTimes().get(j).getStartTime().indexOf(":")));
                int hourEnd = Integer.parseInt(data.get(m).getTimes().get(j).getStartTime().substring(0, data.get(m).getTimes().get(j).getStartTime().indexOf(":")));
                // Hour 0 becomes 24, which lies beyond every row from "0:00" to "23:00".
                if (hourStar == 0) {
                    hourStar = 24;
                }
                if (hourEnd == 0) {
                    hourEnd = 24;
                }
                // Each row name has the form "H:00", so parsing the text before the colon yields
                // its hour from 0 to 23.
                for (int k = 0; k < classList02.size(); k++) {
                    String name = classList02.get(k).getName();
                    int hour = Integer.parseInt(name.substring(0, name.indexOf(":")));
                    if (hour >= hourStar && hour <= hourEnd) {
                        classList02.get(k).setIsyuyue(true);
                    }
                }
            }
        }
    }

    //从下一小时显示
    private void setOutTime() {
        // Starts at the hour after the current one: at 21:xx the rows are "22:00" and "23:00", and
        // at 23:xx the list ends up empty.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        classList02.clear();
        while (true) {
            hour++;
            if (hour >= 24) {
                break;
            }
            classList02.add(new AppointmentClassBean(hour + ":" + "00", false, false, false));
        }
    }

    /**
     * Always fills 24 unchecked rows, from "0:00" to "23:00".
     */
    private void setHourTime() {
        classList02.clear();
        for (int i = 0; i < 24; i++) {
            classList02.add(new AppointmentClassBean(i + ":" + "00", false, false, false));
        }
    }

    /**
     * Receives the chosen day, the first and last hour labels, and how many hours were checked.
     */
    public interface OnChooseListener {
        public void takeConfirm(String dayData, String time, String endTime, int timeSize);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
