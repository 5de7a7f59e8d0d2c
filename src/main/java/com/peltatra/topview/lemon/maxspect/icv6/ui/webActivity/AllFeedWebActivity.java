/*
 * Drives a batch of feed-mode commands to selected devices from a WebView page. initData merges
 * the saved entry list with the A1, G2, T1 and G3 lamps passed in the intent, and the present
 * entries are handed to the page once it finishes loading. The page calls setAllFeed with the
 * user's choices, which are saved and then sent one at a time as message 294 through
 * myThreadHandler's revHandler. Each send arms a 20-second timer: a 294 reply removes the entry
 * and moves on, while a timeout (121) steps past it and leaves it in execJsList. When no chosen
 * entry remains from execIndex onward, the leftover chosen entries are reported to the page as
 * failures, or success is shown if there are none; T1 entries take two sends, mode 0 then mode 1.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.AllFeedPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity.FeedJsInterface;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.webUtils.WebHelper;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllFeedWebActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    private final String TAG = AllFeedWebActivity.class.getSimpleName();
    private WebView feed_webview;
    private LinearLayout feed_linearLayout;
    private GsonUtil mGsonUtil;
    /**
     * Every stored entry, loaded from and saved back under the "JsEntity" key; entries whose unit
     * type matches no lamp in the intent stay in the list with exist set to false.
     */
    private ArrayList<FeedJsInterface> feedJsList;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Chosen entries are removed as their 294 reply arrives, so those still here after a run are
     * the ones that timed out.
     */
    private ArrayList<FeedJsInterface> execJsList;//要执行的喂食json
    private HandlerUtils.HandlerHolder handler;
    /**
     * Reply timeout: posted after each send and cancelled by a reply, a resend or onDestroy.
     */
    private Runnable SetAllFeedDataTimer;
    /**
     * Timeout in milliseconds: 20000 ms is 20 s, used for every postDelayed of the timer.
     */
    private int SET_ALL_FEED_TIME = 20000;
    private MyThreadHandler myThreadHandler;
    /**
     * Because a replied entry is removed from execJsList, the index stays put on success and only
     * advances by one on a timeout.
     */
    private int execIndex;//执行到第几条json了
    /**
     * Sent as arg1 of the 294 message; it is set to 0 before a T1's first send and to 1 for its
     * second, while other types reuse whatever value it already holds.
     */
    private int mode;
    /**
     * Entry currently being sent; the 294 reply handler reads its type to decide whether a T1
     * still needs its second send.
     */
    private FeedJsInterface feedJs;


    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_all_feed_web;
    }

    @Override
    protected void initView() {
        feed_linearLayout = (LinearLayout) findViewById(R.id.feed_linearLayout);
        initHandler();
        // The runnable sets CURRENT_ORDER to 294 itself before posting 121, so the check in case
        // 121 passes whenever this timer fires.
        SetAllFeedDataTimer = new Runnable() {
            @Override
            public void run() {
                MyApplication.CURRENT_ORDER = 294;
                handler.sendEmptyMessage(121);
            }
        };
    }


    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        int CMD = msg.what;
        switch (CMD) {
            case 294:
                handler.removeCallbacks(SetAllFeedDataTimer);
                LogUtil.e(TAG, "设置全部有喂食模式回复了");
                // A T1 needs two commands: after the mode 0 reply, the same entry is resent with
                // mode 1 under a fresh timer, and only the second reply reaches the else branch.
                if(feedJs.getType().equals("T1")&&mode == 0){
                    LogUtil.e(TAG, "T1上水泵发送第二条设置喂食模式");
                    mode =1;
                    Message message1 = new Message();
                    message1.what = 294;
                    message1.obj = feedJs;
                    message1.arg1 = mode;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message1);
                    handler.postDelayed(SetAllFeedDataTimer, SET_ALL_FEED_TIME);
                }else{
                    setShowTime();
                    // Removing the replied entry shifts the next one into execIndex, so
                    // sendSetFeedMode resumes there without incrementing; e.g. with [a, b, c] and
                    // execIndex 0, a's reply leaves [b, c] and b is tried next.
                    execJsList.remove(execIndex);
                    sendSetFeedMode();
                }
                break;
            case 121:
                // 回复超时
                if (MyApplication.CURRENT_ORDER == 294) {
                    LogUtil.e(TAG, "设置全部有喂食模式回复超时了");
                    handler.removeCallbacks(SetAllFeedDataTimer);
                    // The timed-out entry stays in execJsList and is skipped by stepping past it,
                    // so disposeErrorMsg later lists it as failed.
                    execIndex += 1;
                    sendSetFeedMode();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // Each label comes from resources with its double quotes escaped as \" before it goes into
        // the JSON handed to setPageText.
        map.put("comfirm_feed", CommonUtil.getString(R.string.comfirm_feed).replace("\"", "\\\""));
        map.put("feed", CommonUtil.getString(R.string.feed).replace("\"", "\\\""));
        map.put("Feed_Time", CommonUtil.getString(R.string.Feed_Time).replace("\"", "\\\""));
        map.put("use", CommonUtil.getString(R.string.use).replace("\"", "\\\""));
        map.put("Confirm", CommonUtil.getString(R.string.Confirm).replace("\"", "\\\""));
        map.put("Cancel", CommonUtil.getString(R.string.Cancel).replace("\"", "\\\""));
        map.put("Feed_Mode_Maximum_Flow", CommonUtil.getString(R.string.Feed_Mode_Maximum_Flow).replace("\"", "\\\""));
        map.put("Maximum_Flow", CommonUtil.getString(R.string.Maximum_Flow).replace("\"", "\\\""));
        map.put("select_device", CommonUtil.getString(R.string.select_device).replace("\"", "\\\""));
        // The same Feed_Mode_Maximum_Flow text is also stored under the key
        // Feed_Mode_Maximun_Flow.
        map.put("Feed_Mode_Maximun_Flow", CommonUtil.getString(R.string.Feed_Mode_Maximum_Flow).replace("\"", "\\\""));
        map.put("configrun", CommonUtil.getString(R.string.configrun).replace("\"", "\\\""));
        map.put("Exec_failure", CommonUtil.getString(R.string.Exec_failure).replace("\"", "\\\""));
        map.put("Execute_successfully", CommonUtil.getString(R.string.Execute_successfully).replace("\"", "\\\""));
        map.put("Touch_for_more", CommonUtil.getString(R.string.Touch_for_more).replace("\"", "\\\""));
        map.put("Warnning", CommonUtil.getString(R.string.Warnning).replace("\"", "\\\""));
        // Both lists are read from the intent and iterated without null checks, so the caller must
        // supply both extras.
        List<GrouDeviceBean> GrouDeviceBeanList = (List<GrouDeviceBean>) getIntent().getSerializableExtra("groupingList");
        List<NotGrouDeviceBean> NotGrouDeviceBeanList = (List<NotGrouDeviceBean>) getIntent().getSerializableExtra("notGrouping");
        // Every saved entry is first marked absent; setFeedJsData then marks back those whose unit
        // type matches a lamp in either list.
        feedJsList = mGsonUtil.getJsonFeedJsInterfaceList("JsEntity");
        if (feedJsList == null) feedJsList = new ArrayList<>();
        else if (!feedJsList.isEmpty())
            for (int i = 0; i < feedJsList.size(); i++) {
                feedJsList.get(i).setExist(false);
            }
        //有可能新加的灯存储界面容器里没有
        for (int i = 0; i < GrouDeviceBeanList.size(); i++) {
            // Only lamps of type A1, G2, T1 or G3 get an entry; lamps of any other type are
            // ignored.
            List<ELampBean> elb = GrouDeviceBeanList.get(i).getElbList();
            for (int j = 0; j < elb.size(); j++) {
                ELampBean grouElamb = elb.get(j);
                String type = grouElamb.getType();
                if (type.equals(MyApplication.A1) || type.equals(MyApplication.G2) || type.equals(MyApplication.T1) || type.equals(MyApplication.G3)) {
                    setFeedJsData(grouElamb);
                }
            }
        }
        for (int i = 0; i < NotGrouDeviceBeanList.size(); i++) {
            List<ELampBean> elb = NotGrouDeviceBeanList.get(i).getElbList();
            for (int j = 0; j < elb.size(); j++) {
                ELampBean grouElamb = elb.get(j);
                String type = grouElamb.getType();
                if (type.equals(MyApplication.A1) || type.equals(MyApplication.G2) || type.equals(MyApplication.T1) || type.equals(MyApplication.G3)) {
                    setFeedJsData(grouElamb);
                }
            }
        }
        // execJsList ends up holding only entries matched to a lamp in the intent, in the order
        // they sit in feedJsList.
        if (execJsList != null) {
            execJsList.clear();
        } else {
            execJsList = new ArrayList<>();
        }
        for (int i = 0; i < feedJsList.size(); i++) {
            if (feedJsList.get(i).isExist()) {
                execJsList.add(feedJsList.get(i));
            }
        }
        // Both JavaScript bridges are registered before loadUrl, because a page only sees
        // interfaces that were added before it loads.
        feed_webview = WebHelper.getWebView();
        feed_webview.addJavascriptInterface(new LogUtil(), "logUtil");
        feed_webview.addJavascriptInterface(this, "feedActivity");
        feed_webview.loadUrl(MyApplication.ALL_FEED_URL);
        feed_webview.setWebChromeClient(new WebChromeClient());
        feed_linearLayout.addView(feed_webview);
    }

    /**
     * 设置全部喂食模式
     */
    private void sendSetFeedMode() {
        // Scans from execIndex for the next chosen entry, sends it and arms the timer; if
        // execIndex is past the end or no chosen entry remains, the run ends through
        // disposeErrorMsg.
        LogUtil.e(TAG, "execIndex---=" + execIndex);
        LogUtil.e(TAG, "execJsList.size() - 1 ---=" + (execJsList.size() - 1));
        if (execIndex <= execJsList.size() - 1) {
            boolean isErro = true;
            for (int i = execIndex; i < execJsList.size(); i++) {
                feedJs = execJsList.get(i);
                if (feedJs.isChoice()) {
                    execIndex = i;
                    isErro = false;
                    Message message = new Message();
                    message.what = 294;
                    message.obj = feedJs;
                    // mode is reset to 0 only for T1, so a T1's first command is always mode 0.
                    if(feedJs.getType().equals("T1")){
                        mode =0;
                    }
                    message.arg1 = mode;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                    // The timer is armed right after the message goes out, so each send gets its
                    // own 20 s window that a reply must cancel.
                    handler.postDelayed(SetAllFeedDataTimer, SET_ALL_FEED_TIME);
                    break;
                }
            }
            if (isErro) disposeErrorMsg();
        } else {
            disposeErrorMsg();
        }
    }

    /**
     * Builds the failure text from chosen entries still in execJsList, i.e. those that timed out.
     * For each it appends the second dash-separated part of the unit type, a comma and the failure
     * string, with no separator between entries: units "X-1" and "Y-2" give "1,<text>2,<text>".
     * Every chosen unit type must contain a dash, and an empty result shows the success dialog.
     */
    private void disposeErrorMsg() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < execJsList.size(); i++) {
            FeedJsInterface feedJsInterface = execJsList.get(i);
            if (feedJsInterface.isChoice()) {
                sb.append(feedJsInterface.getUnitType().split("-")[1]);
                sb.append(",");
                sb.append(CommonUtil.getString(R.string.Exec_failure));
            }
        }
        LogUtil.e(TAG, "sb.toString()====" + sb.toString());
        if (sb.toString().equals("")) {
            showSucceedDialog();
        } else {
            showDefeatedDialog(sb.toString());
        }
    }

    /**
     * Matches on unit type: every saved entry with that unit type takes the lamp's name and is
     * marked present, and with no match a new entry is appended to feedJsList.
     */
    private void setFeedJsData(ELampBean grouElamb) {
        LogUtil.e(TAG, "elb.getUnitType()=======" + grouElamb.getUnitType());
        boolean isExist = false;
        for (int k = 0; k < feedJsList.size(); k++) {
            FeedJsInterface feedJs = feedJsList.get(k);
            if (feedJs.getUnitType().equals(grouElamb.getUnitType())) {
                feedJs.setName(grouElamb.getName());
                feedJs.setExist(true);
                isExist = true;
            }
        }
        if (!isExist) {
            FeedJsInterface feedJs = new FeedJsInterface(grouElamb.getType(), grouElamb.getName(), grouElamb.getUnitType(), true, false, 5, 0);
            feedJsList.add(feedJs);
        }
    }

    @Override
    protected void initEvent() {
        feed_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //加载数据完成后
                String jsonStr = mGsonUtil.getJsonStr(map);
                LogUtil.e(TAG, "mGsonUtil.getJsonStr===" + jsonStr);
                feed_webview.loadUrl("javascript:setPageText(" + "'" + jsonStr + "'" + ")");
                // Backslashes are doubled because the JSON sits inside a single-quoted JavaScript
                // literal, where a lone backslash would be read as an escape; setPageText receives
                // the label map and Update the present entries.
                String jsonStr1 = mGsonUtil.getJsonStr(execJsList).replace("\\", "\\\\");
                feed_webview.loadUrl("javascript:Update(" + "'" + jsonStr1 + "'" + ")");
            }
        });
    }

    /**
     * 提示按钮
     */
    @JavascriptInterface
    public void hintBtnClick() {
        startActivity(new Intent(this, HintActivity.class));
    }

    /**
     * Called by the page on the WebView's background bridge thread with the user's settings as a
     * JSON array. It replaces execJsList with that array and copies choice, count time and max
     * speed onto the matching feedJsList entries by unit type. Then it saves the whole list under
     * "JsEntity" and sends the first chosen entry; if none is chosen, nothing is sent and no timer
     * is armed.
     */
    @JavascriptInterface
    public void setAllFeed(String jsonStr) {
        LogUtil.e(TAG, "json数组数据jsonStr= " + jsonStr);
        execJsList = mGsonUtil.getJSList(jsonStr);
        for (int i = 0; i < execJsList.size(); i++) {
            FeedJsInterface feedJsInterface1 = execJsList.get(i);
            for (int j = 0; j < feedJsList.size(); j++) {
                FeedJsInterface feedJsInterface2 = feedJsList.get(j);
                if (feedJsInterface1.getUnitType().equals(feedJsInterface2.getUnitType())) {
                    feedJsInterface2.setChoice(feedJsInterface1.isChoice());
                    feedJsInterface2.setCountTime(feedJsInterface1.getCountTime());
                    feedJsInterface2.setFeedMaxSpeed(feedJsInterface1.getFeedMaxSpeed());
                }
            }
        }
        mGsonUtil.saveJson("JsEntity", feedJsList);
        for (int i = 0; i < execJsList.size(); i++) {
            feedJs = execJsList.get(i);
            if (feedJs.isChoice()) {
                execIndex = i;
                Message message = new Message();
                message.what = 294;
                message.obj = feedJs;
                if(feedJs.getType().equals("T1")){
                    mode =0;
                }
                message.arg1 = mode;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                handler.postDelayed(SetAllFeedDataTimer, SET_ALL_FEED_TIME);
                break;
            }
        }
    }

    /**
     * Cancels any pending timeout and calls the page's showExecuteDialog with false. It then
     * restarts from the first chosen entry still in execJsList, so entries that already replied
     * are not sent again.
     */
    @JavascriptInterface
    public void resendSetAllFeed() {
        handler.removeCallbacks(SetAllFeedDataTimer);
        showExecuteDialog(false);
        for (int i = 0; i < execJsList.size(); i++) {
            feedJs = execJsList.get(i);
            if (feedJs.isChoice()) {
                execIndex = i;
                Message message = new Message();
                message.what = 294;
                message.obj = feedJs;
                if(feedJs.getType().equals("T1")){
                    mode =0;
                }
                message.arg1 = mode;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                handler.postDelayed(SetAllFeedDataTimer, SET_ALL_FEED_TIME);
                break;
            }
        }
    }


    /**
     * Each page call is posted to the WebView so that loadUrl runs on the view's UI thread,
     * whichever thread calls these methods.
     */
    public void setShowTime() {
        feed_webview.post(new Runnable() {
            @Override
            public void run() {
                feed_webview.loadUrl("javascript:setShowTime()");
            }
        });
    }


    public void showExecuteDialog(final boolean isSend) {
        feed_webview.post(new Runnable() {
            @Override
            public void run() {
                // isSend is embedded inside quotes, so the page receives the string 'false' or
                // 'true', not a boolean.
                feed_webview.loadUrl("javascript:showExecuteDialog(" + "'" + isSend + "'" + ")");
            }
        });
    }

    public void showSucceedDialog() {
        feed_webview.post(new Runnable() {
            @Override
            public void run() {
                feed_webview.loadUrl("javascript:showSucceedDialog()");
            }
        });
    }

    public void showDefeatedDialog(final String units) {
        feed_webview.post(new Runnable() {
            @Override
            public void run() {
                // units is the text built by disposeErrorMsg, placed inside a single-quoted
                // argument.
                feed_webview.loadUrl("javascript:showDefeatedDialog(" + "'" + units + "'" + ")");
            }
        });
    }

    @JavascriptInterface
    public String getLang() {
        // Joins language and country with a dash, e.g. "en-US"; a locale with no country gives a
        // trailing dash such as "en-".
        return getResources().getConfiguration().locale.getLanguage() + "-" + getResources().getConfiguration().locale.getCountry();
    }

    @JavascriptInterface
    public void webFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. The activity closes only when the page's
        // getIsShow() yields false or a null result, so while the page reports something shown,
        // back does not leave.
        if (feed_webview != null && keyCode == KeyEvent.KEYCODE_BACK) {
            feed_webview.evaluateJavascript("javascript:getIsShow()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.e(TAG, "value===" + value);
                    if ("false".equals(value) || "null".equals(value)) {
                        finish();
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering the handler on each resume routes device replies to handlerMessage;
        // myThreadHandler is also fetched here, so every send relies on onResume having run first.
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        new AllFeedPersenter();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending timer and any queued 121 message so no timeout is handled after
        // destruction, then detaches the bridge, swaps in a plain client and removes the WebView
        // from the layout.
        handler.removeCallbacks(SetAllFeedDataTimer);
        handler.removeMessages(121);
        feed_webview.removeJavascriptInterface("feedActivity");
        feed_webview.setWebViewClient(new WebViewClient());
        feed_linearLayout.removeView(feed_webview);
    }

}
