/*
 * Lists lamps during an upgrade, showing each unit type suffix, the version change, the result
 * icon and a progress bar. When rows marked as started are bound, one shared Runnable runs: every
 * two seconds it raises countTime and writes it to the progress bar that was bound most recently.
 * It stops once the count reaches 100. The counter, the Runnable and the bar reference are shared
 * by all rows, so setCountTime sets the starting point for every row. The handler is used only to
 * post the Runnable; handlerMessage does nothing.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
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
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.TextProgressBar;

import java.util.List;

public class GrouUpgradeAdapter extends BaseAdapter implements HandlerUtils.OnReceiveMessageListener {
    private List<ELampBean> elbList;
    private LayoutInflater inflater;
    /**
     * Shared progress counter. Each tick raises it by one, and the chain stops when it reaches
     * 100.
     */
    private int countTime = 0;
    /**
     * Holds the bar of the last started row that was bound, which is the only bar the Runnable
     * updates.
     */
    private TextProgressBar update_pro_bar;
    private Runnable runTime;
    private HandlerUtils.HandlerHolder handler;


    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    public GrouUpgradeAdapter(Context context, List<ELampBean> elbList){
        this.inflater = LayoutInflater.from(context);
        this.elbList = elbList;
        handler = new HandlerUtils.HandlerHolder(this);
    }

    public void setCountTime(int countTime){
        this.countTime = countTime;
    }


    @Override
    public int getCount() {
        return elbList.size();
    }

    @Override
    public Object getItem(int position) {
        return elbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrouUpgradeHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.grou_upgrade_adapter_tiem,null);
            holder = new GrouUpgradeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GrouUpgradeHolder) convertView.getTag();
        }
        ELampBean elb = elbList.get(position);
        // Shows the text after the first "-". For example, "AB-01" gives "01". Without a "-",
        // indexOf returns -1, so the start is 0 and the whole string is shown.
        holder.unit_type_text.setText(elb.getUnitType().substring(elb.getUnitType().indexOf("-")+1,elb.getUnitType().length()));

        // A finished row hides its bar. Success shows only the new version; failure keeps the "old
        // --> new" text.
        if (elb.getIsUpdateFulfill()){//是否已经更新
            holder.winOrDefeated_img.setVisibility(View.VISIBLE);
            holder.grou_update_pro_bar.setVisibility(View.INVISIBLE);
            if (elb.getIsUpdateWin()){//更新成功的时候
                holder.winOrDefeated_img.setImageResource(R.mipmap.update_succeed_true);
                holder.version_number_text.setText("V"+ MyApplication.SW_Versions);

            } else {//更新失败的时候
                holder.winOrDefeated_img.setImageResource(R.mipmap.update_failure_false);
                holder.version_number_text.setText("V"+elb.getSW_Version()+" --> V"+MyApplication.SW_Versions);
            }
        } else {
            // The bar's visibility is not set in this branch, so a recycled view keeps its last
            // state unless the start branch below makes the bar visible.
            holder.winOrDefeated_img.setVisibility(View.INVISIBLE);
            holder.version_number_text.setText("V"+elb.getSW_Version()+" --> V"+ MyApplication.SW_Versions);
        }

        // Each bind of such a row restarts the one timing chain, so countTime advances once per
        // tick however often the row is bound.
        if (elb.getIsStartUpdate()){
            holder.grou_update_pro_bar.setVisibility(View.VISIBLE);
            // Removing before posting keeps only one pending tick. Each rebind also pushes the
            // next tick two seconds further away.
            initRunTime(holder.grou_update_pro_bar);
            handler.removeCallbacks(runTime);
            handler.postDelayed(runTime, 2000);

        }
        return convertView;
    }

    /**
     * The Runnable is created only once, while the bar reference is refreshed on every call, so
     * the running chain moves to the newest bar.
     */
    private void initRunTime(TextProgressBar progressBar) {
        this.update_pro_bar = progressBar;
        if (runTime == null){
            runTime =  new Runnable() {
                @Override
                public void run() {
                    // The tick is posted again before counting, which keeps the chain alive. At
                    // the tick that raises countTime from 99 to 100, that repost is removed and
                    // the bar is left at 99.
                    handler.postDelayed(runTime,2000);

                    countTime++;
                    if (countTime < 100){
                        update_pro_bar.setProgress(countTime);
                    } else {
                        handler.removeCallbacks(runTime);
                    }

                }
            };

        }
    }

    /**
     * Messages sent to the handler are ignored; it is used only for delayed posts.
     */
    @Override
    public void handlerMessage(Message message) {

    }


    /**
     * Caches the result icon, the two texts and the progress bar of one row.
     */
    class GrouUpgradeHolder{
        private final ImageView winOrDefeated_img;
        private final TextView version_number_text;
        private final TextView unit_type_text;

        private final TextProgressBar grou_update_pro_bar;

        public GrouUpgradeHolder(View view){
            unit_type_text = (TextView) view.findViewById(R.id.unit_type_text);
            version_number_text = (TextView) view.findViewById(R.id.version_number_text);
            winOrDefeated_img = (ImageView) view.findViewById(R.id.winOrDefeated_img);
            grou_update_pro_bar = (TextProgressBar) view.findViewById(R.id.grou_update_pro_bar);

        }

    }
}
