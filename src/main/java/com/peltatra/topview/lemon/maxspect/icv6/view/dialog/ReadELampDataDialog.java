/*
 * Shows a loading dialog while it starts a data read from one lamp or a group. show() builds a
 * ReadELampDataDialogPersenter from the first lamp in elbList and picks a message code from that
 * lamp's type. It then sets up the shared MyThreadHandler and sends it that message, and arms a
 * 20-second timeout. If the timeout runs, the dialog closes, MyApplication.CURRENT_ORDER is set to
 * 85 and message 121 goes to the application handler. StopTimer cancels the timeout, and dismiss()
 * releases the presenter and every pending callback.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.ReadELampDataDialogPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.List;

/**
 * 加载进度条
 */
public class ReadELampDataDialog extends BaseAlertDialog implements HandlerUtils.OnReceiveMessageListener
{
    private MyThreadHandler myThreadHandler;

    private ReadELampDataDialogPersenter redp;
    private List<ELampBean> elbList;

    private boolean isGrou;

    private boolean isM_Or_F = true;

    private HandlerUtils.HandlerHolder handler;

    public ReadELampDataDialog(Context context ,boolean isGrou)
    {
        super(context);

        // Initial value only; setGrou can change it before show().
        this.isGrou = isGrou;

        TextView loadHintText = findViewById(R.id.load_hint_text);
        loadHintText.setText(CommonUtil.getString(R.string.connecting));

        // Built once and kept in a final field, so the same instance that is posted in show() can
        // later be removed by StopTimer.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                dismiss();
                MyApplication.CURRENT_ORDER = 85;
                MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
            }
        };
    }

    public void setElb(List<ELampBean> elbList)
    {
        this.elbList = elbList;
    }

    public void setGrou(boolean grou)
    {
        isGrou = grou;
    }

    public void setM_Or_F(boolean m_Or_F)
    {
        isM_Or_F = m_Or_F;
    }

    /*** 定时器 **/
    private final Runnable SetAoutDataTimer ;
    @Override
    public View getPopupView()
    {
        return getDialogViewById(R.layout.load_dialog);
    }

    @Override
    public void handlerMessage(Message msg)
    {

    }

    @Override
    public void show()
    {
        // A new holder is made on each showing; dismiss nulls it, so StopTimer after dismiss does
        // nothing.
        handler = new HandlerUtils.HandlerHolder(this);
        // 20000 ms, so the timeout runs 20 seconds after show() unless StopTimer or dismiss
        // removes it first.
        handler.postDelayed(SetAoutDataTimer, 20000);

        myThreadHandler = MyApplication.getMyApplication()
                .getMyThreadHandler();

        redp = new ReadELampDataDialogPersenter();
        redp.setElb(elbList);
        // Type and group number come only from element 0, so elbList must be non-empty, and
        // getGroupNumber must be a decimal integer string or parseInt throws
        // NumberFormatException.
        redp.setType(elbList.get(0)
                .getType());
        redp.setGrouNum(Integer.parseInt(elbList.get(0)
                .getGroupNumber()));
        redp.setGrou(isGrou);
        redp.setM_Or_F(isM_Or_F);

        Message message = new Message();
        message.arg1 = 0;
        // Takes the text after the first '-' in the unit type, e.g. "A-B-C" gives "B". A unit type
        // with no '-' throws ArrayIndexOutOfBoundsException.
        message.obj = elbList.get(0)
                .getUnitType()
                .split("-")[1];
        // A type that matches none of these branches leaves what at 0, the default of a new
        // Message.
        if (elbList.get(0)
                .getType()
                .equals(MyApplication.E5))
        {
            message.what = 136;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.R6))
        {
            message.what = 133;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.F2))
        {
            message.what = 132;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.T1))
        {
            message.what = 249;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.R5))
        {
            message.what = 193;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.G2))
        {
            message.what = 194;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.G3))
        {
            message.what = 195;
        }
        else if (elbList.get(0)
                .getType()
                .equals(MyApplication.A1))
        {
            message.what = 289;
        }

        // 开始接收数据
        myThreadHandler.statrReceiveMessage();

        // 设置总数
        if (isGrou)
        {
            // A group of two or more lamps sets the total to 0. A group of one, or a non-group
            // read, sets it to 3.
            if (elbList.size() > 1)
            {
                myThreadHandler.setTotalNum(0);
            }
            else
            {
                myThreadHandler.setTotalNum(3);
            }
        }
        else
        {
            myThreadHandler.setTotalNum(3);
        }

        // Sent last, after statrReceiveMessage and setTotalNum have set up the handler.
        myThreadHandler.revHandler.sendMessage(message);

        super.show();
    }

    @Override
    public void dismiss()
    {
        // The null checks let dismiss run twice, from the timeout and from a caller, without
        // releasing anything twice.
        if (redp != null)
        {
            redp.release();
            redp = null;
        }
        if (handler != null)
        {
            // A null token removes every callback and message, including the pending timeout.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    public void StopTimer()
    {
        if (null != handler)
        {
            handler.removeCallbacks(SetAoutDataTimer);
        }
    }

    @Override
    public boolean chooseStyle()
    {
        return false;
    }

    @Override
    public boolean getCancelable()
    {
        return false;
    }
}
