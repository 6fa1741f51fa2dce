/*
 * Shows the user's stored messages in a full-screen dialog built entirely in code. The messages
 * live as a JSON array under key user_msg in the user_msg_file preferences: show reloads them into
 * msgList and hands that list to UserMsgAdapter, and dismiss counts the unread ones, reports the
 * count and writes the list back. The constructors only read the display size and start the
 * watcher, which dismiss stops, so all views are rebuilt on each show.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.listener.UserMsgListener;
import com.telrelix.gamecenter.sdk.offline.model.UserMessage;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.UserMsgAdapter;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.ScrollLoadListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户消息对话框
 */
public class UserMsgDialog extends Dialog {
    //匹配父窗口
    private int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Used for sizes that follow the content, such as the outer layout, the header height and the
     * title image.
     */
    private int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    //按钮尺寸
    private int buttonSize = ViewGroup.LayoutParams.WRAP_CONTENT;
    // 内容容器
    private RelativeLayout contentLayout = null;
    //头部容器
    private RelativeLayout headerLayout = null;

    // 关闭按钮
    private ImageView closeButton = null;
    /**
     * Created in show and filled through the adapter.
     */
    private ListView listView = null;


    /**
     * Select-all button; its clicks go to UserMsgSelectAllListener.
     */
    private Button selectAllButton = null;
    // 删除按钮
    private Button deleteButton = null;

    //资源加载器
    protected AssetLoader resourceLoader = null;

    // 屏幕宽度
    private int screenWidth;
    //缩放因子
    private float scale;
    /**
     * Screen height in pixels; the main panel takes three quarters of it.
     */
    private int screenHeight;
    /**
     * Opened in setupViews; show reads the stored list from it and dismiss writes the list back.
     */
    private SharedPreferences prefs = null;
    //上下文
    private Context context = null;

    /**
     * Package-private; show passes this same instance to the adapter, and dismiss counts and saves
     * it.
     */
    final ArrayList<UserMessage> msgList = new ArrayList<UserMessage>();
    // 适配器
    UserMsgAdapter adapter = null;

    /**
     * Stays 0 unless the first constructor sets it; passed to the adapter.
     */
    private int mode = 0;
    /**
     * When null, dismiss sends the unread count to Unity instead of calling onClose.
     */
    private UserMsgListener listener = null;
    /**
     * Stays null if creating the watcher fails, which dismiss allows for.
     */
    private HomeWatcher mHomeWatcher = null;

    /**
     * Both constructors overwrite this default; the value goes to the adapter.
     */
    private int maxCount = 6;

    /**
     * Has no listener, so dismiss reports the unread count to Unity.
     */
    public UserMsgDialog(Context context, int maxCount, int mode) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.mode = mode;
        this.maxCount = maxCount;
        setupViews();
    }

    /**
     * Reports the unread count to the listener on dismiss; mode stays 0.
     */
    public UserMsgDialog(Context context, int maxCount, UserMsgListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.listener = listener;
        this.maxCount = maxCount;
        setupViews();
    }

    /**
     * Reads the asset loader, preferences and display size once; building the views waits for
     * show.
     */
    private void setupViews() {
        resourceLoader = AssetLoader.getInstance(context);
        // 用户消息文件
        prefs = context.getSharedPreferences("user_msg_file", Context.MODE_PRIVATE);
        // 获取屏幕尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Picks a drawable scale from the width: 1080 px gives 1, 800 px gives 0.5, and 480 px
        // gives 0.4.
        if (this.screenWidth >= 1000) {
            scale = 1f;
        } else if (this.screenWidth >= 720 && screenWidth < 1000) {
            scale = 0.5f;
        } else {
            scale = 0.4f;
        }
        screenHeight = metrics.heightPixels;

        // A failure here is only logged, so the dialog still opens without the watcher.
        try {
            mHomeWatcher = new HomeWatcher(context);

            mHomeWatcher.setOnHomePressedListener(new UserMsgHomePressedListener(this));

            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dismiss() {
        if (msgList != null) {
            // Messages with readState 0 count as unread; for three messages with states 0, 1 and 0
            // the count is 2.
            int unReadCount = 0;
            for (UserMessage m : msgList) {
                if (m.readState == 0) {
                    unReadCount++;
                }
            }

            // A listener takes precedence; otherwise Unity gets the count as a string, such as
            // "2".
            if(listener != null)
                listener.onClose(unReadCount);
            else
                SingleAPI.sendMessageToUnity("msgCount", (unReadCount + ""));

            // The whole list, including any change made to its entries while open, replaces the
            // stored value that show reads next time.
            UserMessage um = new UserMessage();
            String json = um.toJsonArray(msgList);
            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("user_msg", json);
                // commit writes synchronously, so the new list is stored before the dialog closes.
                edit.commit();
            }
        } else {

            if(listener != null)
                listener.onClose(0);
            else
                SingleAPI.sendMessageToUnity("msgCount", "0");

        }
        // A failure to stop the watcher is only logged, so super.dismiss still runs.
        try {
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawable(resourceLoader.getDrawable("assets/adImg/translate.png"));

        // An absent or empty stored value skips parsing. A parse error is logged, and entries
        // parsed before the error stay in the list. An earlier show's entries are dropped first,
        // since dismiss saved them.
        msgList.clear();
        String jsonString = prefs.getString("user_msg", "");
        if (!"".equals(jsonString)) {
            try {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    UserMessage msg = new UserMessage(json);
                    msgList.add(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 创建内容容器
        contentLayout = new RelativeLayout(context);
        LayoutParams contentParams = new LayoutParams(wrapContent, wrapContent);
        contentLayout.setLayoutParams(contentParams);

        //背景容器
        RelativeLayout mainLayout = new RelativeLayout(context);
        // Panel width is 437/480 of the screen and height three quarters, with integer division:
        // 1080 by 1920 gives 983 by 1440.
        LayoutParams mainParams = new LayoutParams(screenWidth * 437 / 480, screenHeight * 3 / 4);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);//置于窗口中间
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setPadding(0, 0, 0, 0);
        mainLayout.setBackgroundDrawable(resourceLoader.getNinePatchDrawable("assets/msgImg/mc_bg.9.png"));

        //头部背景
        headerLayout = new RelativeLayout(context);
        // This id lets the body place itself below the header.
        headerLayout.setId(4119);


        LayoutParams headerParams = new LayoutParams(matchParent, wrapContent);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/msgImg/mc_header_bg.9.png", scale));


        //标题
        ImageView titleImg = new ImageView(context);
        LayoutParams titleParams = new LayoutParams(wrapContent, wrapContent);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.setMargins(0, 20, 0, 20);
        titleImg.setLayoutParams(titleParams);
        titleImg.setImageDrawable(resourceLoader.getScaledDrawable("assets/msgImg/mc_header_title.png", scale));

        //关闭按钮
        // 右上角的关闭按钮
        closeButton = new ImageView(context);
        LayoutParams closeParams = new LayoutParams(wrapContent, wrapContent);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.setMargins(0, 0, 5, 0);
        closeButton.setLayoutParams(closeParams);
        closeButton.setImageDrawable(resourceLoader.getScaledDrawable("assets/msgImg/mc_close.png", scale));


        // 创建内容展示容器
        RelativeLayout bodyLayout = new RelativeLayout(context);
        LayoutParams bodyParams = new LayoutParams(matchParent, matchParent);
        // The body sits between the header (4119) and the button bar (16393, set further down);
        // RelativeLayout resolves these sibling ids at layout time, so the ids may be assigned
        // after this rule.
        bodyParams.addRule(RelativeLayout.ABOVE, 16393);
        bodyParams.addRule(RelativeLayout.BELOW, 4119);
        bodyParams.setMargins(20, 10, 20, 0);
        bodyLayout.setId(4107);
        bodyLayout.setLayoutParams(bodyParams);
        bodyLayout.setBackgroundDrawable(resourceLoader.getNinePatchDrawable("assets/msgImg/mc_list_bg.9.png"));

        // ListView的params
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(matchParent, matchParent);
        listViewParams.setMargins(10, 5, 10, 5);

        // ListView
        listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(android.R.color.transparent);
        // setDivider(null) resets the divider height to 0, so the height must be set after it;
        // rows end up 5 px apart with nothing drawn between them.
        listView.setDivider(null);
        listView.setDividerHeight(5);
        listView.setLayoutParams(listViewParams);

        //底部操作容器
        LinearLayout optionLayout = new LinearLayout(context);
        optionLayout.setId(16393);
        LayoutParams optionParams = new LayoutParams(matchParent, wrapContent);
        optionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        optionParams.setMargins(0, 5, 0, 15);
        optionLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionLayout.setLayoutParams(optionParams);//横向布局
        //操作按钮
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, buttonSize);
        weight.weight = 1;//权重
        //选择全部
        RelativeLayout optionItemLayout1 = new RelativeLayout(context);
        optionItemLayout1.setLayoutParams(weight);
        //删除按钮
        RelativeLayout optionItemLayout2 = new RelativeLayout(context);
        optionItemLayout2.setLayoutParams(weight);
        //选择全部
        LayoutParams item1ButtonParams = new LayoutParams(buttonSize, buttonSize);
        item1ButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        selectAllButton = new Button(context);
        selectAllButton.setLayoutParams(item1ButtonParams);
        selectAllButton.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/msgImg/mc_quanxuan.png", scale));
        //选择删除按钮
        deleteButton = new Button(context);
        // Reuses the select-all params, so each button is centred in its own half.
        deleteButton.setLayoutParams(item1ButtonParams);
        deleteButton.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/msgImg/mc_delete.png", scale));


        //添加到界面，设置事件监听
        headerLayout.addView(titleImg);
        headerLayout.addView(closeButton);

        optionItemLayout1.addView(selectAllButton);
        optionItemLayout2.addView(deleteButton);

        optionLayout.addView(optionItemLayout1);
        optionLayout.addView(optionItemLayout2);
        // 添加到父容器
        bodyLayout.addView(listView);

        mainLayout.addView(bodyLayout);
        mainLayout.addView(headerLayout);
        mainLayout.addView(optionLayout);
        contentLayout.addView(mainLayout);
        // Each show replaces the previous content with the freshly built layout.
        setContentView(contentLayout);

        // 设置监听
        closeButton.setOnClickListener(new UserMsgDismissListener(this));
        deleteButton.setOnClickListener(new UserMsgDeleteListener(this));
        selectAllButton.setOnClickListener(new UserMsgSelectAllListener(this));
        // The adapter is built only after msgList has been loaded, and also receives this dialog.
        adapter = new UserMsgAdapter(context, msgList, mode, maxCount, this);
        ScrollLoadListener myListener = new ScrollLoadListener(adapter);
        // The same scroll listener is given to the list view and to the adapter.
        listView.setOnScrollListener(myListener);
        adapter.setListView(listView, myListener);

        // One selection slot per loaded message, all starting at 0; four messages give int[4] of
        // zeros.
        int[] seletItem = new int[msgList.size()];
        adapter.setSelectItem(seletItem);
        listView.setAdapter(adapter);
    }
}
