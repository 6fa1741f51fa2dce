/*
 * Runs a picture-matching check in a full-screen dialog: a large reference icon sits above a row
 * of three candidate icons, and the user must tap the one that matches. show() first calls
 * randomizeAnswers() to fill iconNames and answerIndex, then builds the views, and gives each
 * candidate's tap target its slot index as view id so onClick can compare the tap directly with
 * answerIndex. onClick counts wrong taps per round in errorHintCount and over the dialog's life in
 * failCount, and hands the outcome to success, retry or fail timers. resetIcons() rerolls the
 * icons for a new round but keeps failCount, and a failure while building the layout closes the
 * dialog and reports false to the listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

import java.util.ArrayList;
import java.util.Random;

public class CheckIconDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Frames whose background is the candidate icon for each slot, added in slot order by show()
     * and read back by index in resetIcons().
     */
    ArrayList<LinearLayout> iconLayouts = new ArrayList<LinearLayout>();
    /**
     * Tap targets laid over each frame; their image starts empty and later shows the check or
     * error mark for that slot.
     */
    ArrayList<ImageView> iconViews = new ArrayList<ImageView>();
    private ImageView closeButton = null;
    ImageView iconImage = null;
    CheckCodeListener listener = null;
    /**
     * Slot 0 to 2 that holds the matching icon, compared with the id of the tapped view.
     */
    int answerIndex = 0;
    /**
     * Asset-name suffix for each of the three slots; iconNames[answerIndex] also names the
     * reference image.
     */
    String[] iconNames = new String[3];
    SoundPool soundPool;
    /**
     * Set on the first tap so that later taps are ignored until a result path clears it again.
     */
    boolean answered = false;
    /**
     * Wrong taps in the current round; resetIcons() sets it back to 0.
     */
    int errorHintCount = 0;
    /**
     * Wrong taps over the dialog's whole life; resetIcons() leaves it unchanged.
     */
    int failCount = 0;

    public CheckIconDialog(final Context context,
                           CheckCodeListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
    }
    //随机生成正确的iconName
    final void randomizeAnswers(){
        // index sets the repeated digit of the correct suffix (0 gives "00", 1 gives "11"), and
        // answerIndex picks which of the three slots holds it.
        int index = new Random().nextInt(2);
        answerIndex = new Random().nextInt(3);
        // The two other slots take the opposite first digit followed by 0 and then 1 from this
        // list, so the three suffixes always differ. For example, index 0 with answerIndex 1 gives
        // ["10","00","11"]. The list holds exactly one second digit for each non-answer slot.
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(0);
        list.add(1);
        for(int i=0;i<iconNames.length;i++){
            if(answerIndex == i){
                iconNames[i] = "" + index + index;
            }else{
                if(index == 0){
                    iconNames[i] = "" + 1 + list.get(0);
                    list.remove(0);
                }else{
                    iconNames[i] = "" + 0 + list.get(0);
                    list.remove(0);
                }
            }
        }
    }

    //重新生成图片并清除点击结果
    static void resetIcons(CheckIconDialog dialog){
        // Starts a new round: clears the tap lock and the per-round error count, rerolls the
        // answer and redraws the reference image and the three frames. It needs the views created
        // by show(), so it must not run before show().
        dialog.answered = false;
        dialog.errorHintCount = 0;
        dialog.randomizeAnswers();
        // The reference image always uses the answer slot's suffix, so the matching candidate is
        // the frame at answerIndex.
        dialog.iconImage.setImageDrawable(dialog.helper.getDrawable("assets/checkIcon/check_icon_"+dialog.iconNames[dialog.answerIndex]+".png"));
        for(int i=0;i< 3 ; i++){
            dialog.iconLayouts.get(i).setBackgroundDrawable(dialog.helper.getDrawable("assets/checkIcon/check_icon_"+dialog.iconNames[i]+".png"));
            // Removes any check or error mark left over from the previous round.
            dialog.iconViews.get(i).setImageDrawable(null);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The sound pool is released only when one has been assigned.
        if(soundPool!=null){
            soundPool.release();
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores further taps while an earlier result is still being handled.
        if (answered){return;}
        answered = true;
        // Each tap target's id equals its slot index, set in show(), so this test tells whether
        // the chosen slot is the answer.
        if(view.getId()==answerIndex){
            ImageView image = (ImageView)view;
            image.setImageDrawable(helper.getDrawable("assets/checkIcon/check_right.png"));
            // Clicks stay locked and the success timer takes over.
            CheckIconSuccessTimer successTimer = new CheckIconSuccessTimer(this);
            successTimer.start();
        }else{
            ImageView image = (ImageView)view;
            image.setImageDrawable(helper.getDrawable("assets/checkIcon/check_error.png"));
            //错误四次或错误一次消失界面,失败
            if(failCount >= 4){
                CheckIconFailTimer timer = new CheckIconFailTimer(this);
                timer.start();
            }else{
                failCount++;
                //还有一次机会，点击消失界面
                if(errorHintCount>0){
                    CheckIconRetryTimer timer = new CheckIconRetryTimer(this);
                    timer.start();
                }else{
                    // On the first wrong tap of a round, clicks are enabled again and the close
                    // button appears, which gives one more try.
                    answered = false;
                    closeButton.setVisibility(View.VISIBLE);
                    //连续错误
                    errorHintCount++;
                    image.setImageDrawable(helper.getDrawable("assets/checkIcon/check_error.png"));
                }
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key starts the report thread; the event is still
        // passed on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            new CheckIconReportThread(this).start();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show(){
        // The window is shown before any view is built, so a failure below leaves a visible dialog
        // that the catch block then dismisses.
        super.show();
        try{
            // Must come first, because the reference image and each frame below read iconNames and
            // answerIndex.
            randomizeAnswers();
            Drawable overDrawable = helper
                    .getDrawable("assets/adImg/translate.png");
            getWindow().setBackgroundDrawable(overDrawable);
            RelativeLayout para = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            para.setLayoutParams(params);

            RelativeLayout contentLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    screenWidth - scaleForDisplayHalf(60),
                    LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentParams);

            RelativeLayout titleLayout = new RelativeLayout(context);
            titleLayout.setId(4119);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    screenWidth - scaleForDisplayHalf(70),
                    scaleForDisplayHalf(100));
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleLayout.setLayoutParams(titleParams);
            titleLayout.setBackgroundDrawable(helper.getScaledDrawable(
                    "assets/mail/draw_mail_title.png", screenScale));

            TextView titleText = new TextView(context);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleText.setLayoutParams(textParams);
            titleText.setText("付费验证");
            titleText.setTextSize(20);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setTextColor(Color.WHITE);

            //关闭按钮
            closeButton = new ImageView(context);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButton.setLayoutParams(closeParams);
            closeButton.setImageDrawable(helper.getScaledDrawable(
                    "assets/mail/draw_mail_detail_close.png", screenScale));
            // Stays hidden until the first wrong answer in onClick makes it visible.
            closeButton.setVisibility(View.GONE);

            //验证布局
            LinearLayout centerLayout = new LinearLayout(context);
            centerLayout.setGravity(Gravity.CENTER);
            centerLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                    screenWidth - scaleForDisplayHalf(60),
                    LayoutParams.WRAP_CONTENT);
            centerParams.addRule(RelativeLayout.BELOW,titleLayout.getId());
            centerLayout.setLayoutParams(centerParams);
            centerLayout.setBackgroundDrawable(helper.getScaledDrawable(
                    "assets/mail/draw_mail_detail_content_bg.png", screenScale));

            //中间验证图片
            iconImage = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(scaleForDisplayHalf(350),
                    scaleForDisplayHalf(350));
            imageParams.setMargins(0,scaleForDisplayHalf(30),0,scaleForDisplayHalf(50));
            iconImage.setLayoutParams(imageParams);
            iconImage.setImageDrawable(helper.getDrawable("assets/checkIcon/check_icon_"+iconNames[answerIndex]+".png"));

            TextView descText = new TextView(context);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            descText.setText("请点击以下相同的图片继续付费流程");
            descText.setTextSize(16);
            descText.getPaint().setFakeBoldText(true);
            descText.setTextColor(Color.WHITE);
            descText.setLayoutParams(descParams);

            LinearLayout iconLayout = new LinearLayout(context);
            iconLayout.setPadding(scaleForDisplayHalf(20),scaleForDisplayHalf(20),scaleForDisplayHalf(20),scaleForDisplayHalf(20));
            iconLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    screenWidth - scaleForDisplayHalf(150),LayoutParams.WRAP_CONTENT);
            iconParams.setMargins(0,scaleForDisplayHalf(30),0,scaleForDisplayHalf(100));
            iconLayout.setLayoutParams(iconParams);
            iconLayout.setOrientation(LinearLayout.HORIZONTAL);
            iconLayout.setBackgroundDrawable(helper.getDrawable("assets/checkIcon/check_icon_bg.png"));

            LinearLayout.LayoutParams backlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Weight 1 on each of the three cells splits the row into equal parts; all cells share
            // this one params object.
            backlayoutParams.weight = 1;
            for(int i=0;i< 3 ; i++){
                LinearLayout iconbackLayout = new LinearLayout(context);
                iconbackLayout.setGravity(Gravity.CENTER);
                iconbackLayout.setLayoutParams(backlayoutParams);

                LinearLayout iconFrame = new LinearLayout(context);
                iconFrame.setGravity(Gravity.CENTER);
                // The frame is 250 scaled units and the tap target inside it is 200, so the icon
                // background stays visible around any mark the tap target draws.
                iconFrame.setLayoutParams(new LinearLayout.LayoutParams(scaleForDisplayHalf(250),
                        scaleForDisplayHalf(250)));
                iconFrame.setBackgroundDrawable(helper.getDrawable("assets/checkIcon/check_icon_"+iconNames[i]+".png"));

                ImageView iconButton = new ImageView(context);
                iconButton.setOnClickListener(this);
                // The slot index is used as the id, which onClick compares with answerIndex.
                iconButton.setId(i);
                iconButton.setLayoutParams(new LinearLayout.LayoutParams(scaleForDisplayHalf(200),
                        scaleForDisplayHalf(200)));

                // Both lists grow in slot order, so index i in iconLayouts and iconViews matches
                // view id i.
                iconLayouts.add(iconFrame);
                iconViews.add(iconButton);

                iconbackLayout.addView(iconFrame);
                iconFrame.addView(iconButton);
                iconLayout.addView(iconbackLayout);
            }

            //为标题加入关闭按钮
            titleLayout.addView(titleText);
            titleLayout.addView(closeButton);

            centerLayout.addView(titleLayout);
            centerLayout.addView(iconImage);
            centerLayout.addView(descText);
            centerLayout.addView(iconLayout);

            contentLayout.addView(centerLayout);
            para.addView(contentLayout);

            setContentView(para);

            // The close listener is attached last, once the whole view tree is in place.
            closeButton.setOnClickListener(new CheckIconCancelClickListener(this));
        }catch(Exception e){
            // Any failure while building closes the dialog and reports false to the listener.
            e.printStackTrace();
            this.dismiss();
            listener.onResult(false);
        }
    }
}
