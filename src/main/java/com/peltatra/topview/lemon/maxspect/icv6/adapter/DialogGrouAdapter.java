/*
 * Lists lamps as rows with a name, a unit type, a select toggle and a find button, and turns taps
 * into selection changes or device messages. The select toggle flips the lamp's string flag in the
 * list that is shared through getList and redraws the rows. The find button swaps its icon for two
 * seconds and, at most once per duration, builds a Message from the lamp's type and the text after
 * "-" in its unit type. It then sends that message to the application-wide MyThreadHandler. Both
 * buttons carry the row position in their tag, which is how onClick finds the list entry.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.List;

public class DialogGrouAdapter extends BaseAdapter implements View.OnClickListener{

    private LayoutInflater inflater;
    private List<ELampBean> list;
    /**
     * Time of the last find request that was let through. It starts at 0, so the first tap always
     * passes the duration check.
     */
    private long currentTime;
    private int duration = 1000;
    private final MyThreadHandler myThreadHandler;
    /**
     * Replaced with a new Handler on every find tap. Runnables posted on an earlier instance still
     * run.
     */
    public static android.os.Handler handler;


    public DialogGrouAdapter(Context context, List<ELampBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        // Taken from the application once. Its revHandler receives every find message this adapter
        // builds.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    }

    public List<ELampBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of failing.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddNewGrouHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.add_newgrou_listitem,null);
            holder = new AddNewGrouHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddNewGrouHolder) convertView.getTag();
        }

        ELampBean elb = list.get(position);

        // An empty or null name falls back to the unit type. If both are empty, the text view
        // is cleared.
        if (elb.getName() == null || elb.getName().equals("")) {
            if (elb.getUnitType() != null && !(elb.getUnitType().equals(""))) {
                holder.add_newGrou_nameText.setText(elb.getUnitType());
            } else {
                holder.add_newGrou_nameText.setText("");
            }
        } else {
            holder.add_newGrou_nameText.setText(elb.getName());
        }

        holder.add_newGrou_modelText.setText(elb.getUnitType());

        // The flag is a String. Boolean.valueOf gives true only for "true" in any letter case, so
        // null or any other text shows the unchecked icon.
        if (Boolean.valueOf(elb.getIsSelect())){
            holder.add_newGrou_elect_btn.setImageResource(R.mipmap.ic_checked);

        } else {

            holder.add_newGrou_elect_btn.setImageResource(R.mipmap.ic_not_checked);
        }

        //查找按钮用于点亮当前型号的设备
        holder.add_newGrou_elect_btn.setTag(position);
        holder.add_newGrou_modelText.setText(elb.getUnitType());
        holder.add_newGrou_elect_btn.setOnClickListener(this);
        holder.add_newGrou_find_btn.setOnClickListener(this);
        // The plain tag holds the position used by onClick. The keyed tag stores the find button
        // itself, so the click handler can change its icon.
        holder.add_newGrou_elect_btn.setTag(position);
        holder.add_newGrou_find_btn.setTag(position);
        holder.add_newGrou_find_btn.setTag(R.id.tag_view,holder.add_newGrou_find_btn);

        return convertView;
    }

    @Override
    public void onClick(final View v) {

        int id = v.getId();
        switch (id){

            case R.id.add_newGrou_elect_btn:
                // The tag is turned back into the row index through its string form.
                int elecBtn = Integer.parseInt(String.valueOf(v.getTag()));
                ELampBean el1 = list.get(elecBtn);
                // The flipped flag is stored back as "true" or "false". notifyDataSetChanged then
                // redraws the check icon from it.
                el1.setIsSelect(!Boolean.valueOf(el1.getIsSelect())+"");
                this.notifyDataSetChanged();
                break;
            case R.id.add_newGrou_find_btn:
                // The icon swap and its two-second reset happen on every tap, even when the send
                // below is throttled.
                final ImageView find_btn = (ImageView) v.getTag(R.id.tag_view);
                find_btn.setImageResource(R.mipmap.ic_find);
                handler = new android.os.Handler();//延迟恢复查找图标
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        find_btn.setImageResource(R.mipmap.ic_nofind);
                    }
                },2000);
                //防止在duration时间内重复发送
                if(System.currentTimeMillis() - currentTime > duration){
                    currentTime = System.currentTimeMillis();
                    int findBtn = Integer.parseInt(String.valueOf(v.getTag()));
                    ELampBean el = list.get(findBtn);
                    // This break leaves the switch before any Message is obtained. currentTime has
                    // already been updated, so a lamp rejected here still blocks find for one
                    // second.
                    if (el.getUnitType().split("-").length < 2) {
                        break;
                    }
                    //获取等待发送的消息
                    Message msg = Message.obtain();
                    ManualDataBean msd;
                    // Each lamp type selects its own what code and arg1. E5 and F2 also set full
                    // RGB values of 255 and a PWM of 1. A1 leaves arg1 at the 0 that a freshly
                    // obtained Message carries.
                    if (el.getType().equals(MyApplication.E5)){
                        msd = new ManualDataBean();

                        msd.setBlueColor(255);
                        msd.setGreenColor(255);
                        msd.setRedColor(255);
                        msd.setPWM((byte) 1);
                        // The device name is the text after the first "-", for example "AB-01"
                        // gives "01". A unit type with no such text sends nothing.
                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 2;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 50;
                    }else if (el.getType().equals(MyApplication.R6)) {
                        msd = new ManualDataBean();

                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 2;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 49;
                    }else if (el.getType().equals(MyApplication.F2)) {
                        msd = new ManualDataBean();

                        msd.setBlueColor(255);
                        msd.setGreenColor(255);
                        msd.setRedColor(255);
                        msd.setPWM((byte) 1);
                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 0;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 48;
                    }else if (el.getType().equals(MyApplication.T1)) {
                        msd = new ManualDataBean();

                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 2;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 233;
                    }else if (el.getType().equals(MyApplication.R5)) {
                        msd = new ManualDataBean();

                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 2;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 241;
                    }else if (el.getType().equals(MyApplication.G2)) {
                        msd = new ManualDataBean();

                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 2;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 16;
                    } else if (el.getType().equals(MyApplication.G3)) {
                        msd = new ManualDataBean();

                        String substring = el.getUnitType().split("-")[1];
                        msg.arg1 = 2;
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 17;
                    }else if (el.getType().equals(MyApplication.A1)) {
                        msd = new ManualDataBean();

                        String substring = el.getUnitType().split("-")[1];
                        msd.setDeviceName(substring);
                        msg.obj = msd;
                        msg.what = 276;
                    }
                    // When the type matches none of the branches, the message is still sent, with
                    // what 0 and no obj.
                    myThreadHandler.revHandler.sendMessage(msg);
                }
                break;

        }

    }

    /**
     * Caches the two buttons and two texts of one row. The ids checked in onClick are the ids of
     * these buttons.
     */
    class AddNewGrouHolder {

        private ImageView add_newGrou_elect_btn;
        private TextView add_newGrou_nameText;
        private TextView add_newGrou_modelText;
        private ImageView add_newGrou_find_btn;

        public AddNewGrouHolder(View view) {
            add_newGrou_elect_btn = (ImageView) view.findViewById(R.id.add_newGrou_elect_btn);
            add_newGrou_nameText = (TextView) view.findViewById(R.id.add_newGrou_nameText);
            add_newGrou_modelText = (TextView) view.findViewById(R.id.add_newGrou_modelText);
            add_newGrou_find_btn = (ImageView) view.findViewById(R.id.add_newGrou_find_btn);
        }
    }
}
