/*
 * Builds and shows the app's pop-up dialogs and bottom sheets: confirm prompts, a consent prompt
 * with two tappable policy titles, a time picker, a share sheet, an episode grid, and dialogs that
 * host ad views. Each show method inflates its layout, finds its views, sizes a centered Dialog's
 * window to the screen width less a fixed margin, and wires its buttons to one of the listener
 * interfaces declared here. Two dialogs are kept in static fields so that a second call is ignored
 * while one is still up. The share sheet passes its host activity, callback and chosen platform
 * through static fields to one shared share listener.
 */
package com.meltevio.ttyj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.home.JuInfoBean;
import com.meltevio.ttyj.ui.activity.XieYiActivity;
import com.meltevio.ttyj.ui.adapter.home.DialogJuJiAdapter;
import com.meltevio.ttyj.widget.RoundLayout;
import com.meltevio.ttyj.widget.TimeSelector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class RYHDialogUtils {
    /**
     * Holds the dialog from showYouHuiDailog. Non-null means one is up, and its dismiss listener
     * sets the field back to null.
     */
    static Dialog youhuiDialog;

    /**
     * Two-outcome callback used by most dialogs here: selectTrue for the confirming action and
     * selectFalse for the declining one. Which dismissal paths call which method differs from one
     * show method to the next.
     */
    public interface RYHDialogListener {
        void selectTrue();

        void selectFalse();
    }

    /**
     * Like RYHDialogListener, but selectTrue receives the dialog. showJieSuo leaves the dialog
     * open on that button, so the caller must dismiss it.
     */
    public interface RYHDialogListener2 {
        void selectTrue(Dialog dialog);

        void selectFalse();
    }
    /**
     * show receives the ad container from showOutAppAdDailog once the content view is set, for the
     * caller to fill. selectFalse fires on every dismissal except one caused by the cancle button.
     */
    public interface RYHDialogOutAppListener{
        void show(LinearLayout relativeLayout);
        void selectFalse();
    }
    /**
     * Reports share progress from shareListener: FenxiangSuccess when a share starts, and
     * FenxiangDiss on error or cancel.
     */
    public interface FenXiangCall {
        void FenxiangSuccess();

        void FenxiangDiss();
    }

    public interface OrderDissmissCall {
        void orderdissmiss();
    }

    /**
     * Receives the text form of the time picked in showDate, and only for picks that pass the time
     * check.
     */
    public interface TimeCall {
        void timeSuccess(String time);
    }

    /**
     * Receives the adapter position of the tapped item in showJuJiDialog.
     */
    public interface JuJiSelectListener{
        void selectBack(int position);
    }

    /**
     * Set by each showFenxiang call and read by shareListener, so callbacks go to the listener of
     * the most recent caller.
     */
    private static FenXiangCall fenXiangCall;

    /**
     * Context for shareListener's toasts, replaced by each showFenxiang call.
     */
    private static Activity mActivity;
    /**
     * One listener shared by every share. It reads fenXiangCall and mActivity when each callback
     * fires, so showFenxiang must have set both before a share starts.
     */
    private static UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Success is reported at start, before any outcome is known. onResult itself only
            // shows a toast.
            fenXiangCall.FenxiangSuccess();


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();


        }

        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            fenXiangCall.FenxiangDiss();

            Toast.makeText(mActivity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();


        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            fenXiangCall.FenxiangDiss();

            Toast.makeText(mActivity, "已经取消", Toast.LENGTH_LONG).show();

        }
    };
    /**
     * Target platform for the next share. Each share-sheet row writes it just before calling
     * shareUrl, which reads it, and it keeps the last value between calls.
     */
    private static SHARE_MEDIA share_media;


    /**
     * Centered confirm dialog with a title and body text. Each button reports to the listener
     * first and then dismisses. Closing with the back key gives no callback.
     */
    public static void showTiShi(Context context, String title, String count, RYHDialogListener ryhDialogListener) {
        Dialog dialog = new Dialog(context);
        View views = LayoutInflater.from(context).inflate(R.layout.dialog_tishi, null);


        TextView cancle = views.findViewById(R.id.cancle);

        TextView queding = views.findViewById(R.id.queding);
        TextView titletv = views.findViewById(R.id.titletv);
        TextView counttv = views.findViewById(R.id.counttv);

        dialog.show();
        // Clears the background of the view's parent, if there is one. A failure here is caught
        // and logged so that setup continues.
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width less a margin from dp2px. For example, with screenWidth
        // 1080 and dp2px(100) returning 300, the window is 780 px wide. The height keeps the
        // window's existing value.
        lp.width = MyApplication.screenWidth - MyApplication.dp2px(100); // 宽度
        dialogWindow.setAttributes(lp);


        counttv.setText(count);
        cancle.setText("取消");
        titletv.setText(title);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ryhDialogListener.selectFalse();

                dialog.dismiss();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ryhDialogListener.selectTrue();
                dialog.dismiss();
            }
        });

        // The view is attached only here, after the size and listeners have been set.
        dialogWindow.setContentView(views);

    }
    /**
     * Single-instance dialog. It ignores the call while youhuiDialog is non-null, and it reports
     * exactly one outcome per showing: selectTrue on an image tap, or selectFalse for any other
     * dismissal.
     */
    public static void showYouHuiDailog(Context context, RYHDialogListener ryhDialogListener) {

        // Returns without touching the field, so the listener passed in this call is never called.
        // Only the listener of the dialog already showing hears the outcome.
        if (youhuiDialog!=null){
            return;
        }
        youhuiDialog=new Dialog(context);
        View views = LayoutInflater.from(context).inflate(R.layout.dialog_qiandao, null);

        ImageView imageView = views.findViewById(R.id.dialog_youhui_cha);
        ImageView dialog_youhui_img = views.findViewById(R.id.dialog_youhui_img);

        MyApplication.imageUtils.load(R.mipmap.icon_checkupdate,dialog_youhui_img);




        youhuiDialog.show();
        // Outside taps don't close it. The back key still can, and that dismissal goes through
        // onDismiss and reports selectFalse.
        youhuiDialog.setCanceledOnTouchOutside(false);
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = youhuiDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same sizing as showTiShi with a 110 margin. For example, 1080 less a returned 330 gives
        // 750 px.
        lp.width = MyApplication.screenWidth - MyApplication.dp2px(110); // 宽度
        dialogWindow.setAttributes(lp);



        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                youhuiDialog.dismiss();
            }
        });

        // A one-element array lets the anonymous listeners below share a mutable flag. It records
        // whether the image was tapped.
        final boolean[] isSelectTrue = {false};
        dialog_youhui_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Set before dismiss so that onDismiss, which dismiss leads to, sees true and
                // skips selectFalse.
                isSelectTrue[0] = true;
                ryhDialogListener.selectTrue();
                youhuiDialog.dismiss();



            }
        });

        // Runs on every dismissal; only one without the image tap reports selectFalse.
        youhuiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (!isSelectTrue[0]) ryhDialogListener.selectFalse();
                // Clearing the field is what lets the next showYouHuiDailog call build a new
                // dialog.
                youhuiDialog=null;


            }
        });






        dialogWindow.setContentView(views);

    }

    /**
     * Same flow as showTiShi, on a different layout.
     */
    public static void showZhiDaoDialog(Context context, String title, String count, RYHDialogListener ryhDialogListener) {
        Dialog dialog = new Dialog(context);
        View views = LayoutInflater.from(context).inflate(R.layout.dialog_wenhao, null);


        TextView cancle = views.findViewById(R.id.cancle);

        TextView queding = views.findViewById(R.id.queding);
        TextView titletv = views.findViewById(R.id.titletv);
        TextView counttv = views.findViewById(R.id.counttv);

        dialog.show();
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = MyApplication.screenWidth - MyApplication.dp2px(100); // 宽度
        dialogWindow.setAttributes(lp);


        counttv.setText(count);
        cancle.setText("取消");
        titletv.setText(title);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ryhDialogListener.selectFalse();

                dialog.dismiss();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ryhDialogListener.selectTrue();
                dialog.dismiss();
            }
        });

        dialogWindow.setContentView(views);

    }

    /**
     * Bottom share sheet. Each of its five platform rows sets share_media, gets a thumbnail bitmap
     * and calls shareUrl, then closes the sheet.
     */
    public static void showFenxiang(Activity context, String path, String titles, String content, String urls, FenXiangCall fenXiangCall) {
        //弹出底部对话框
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        mActivity = context;
        // Stored before any row can be tapped, since shareListener reads it when the share reports
        // back.
        RYHDialogUtils.fenXiangCall = fenXiangCall;

        View views = LayoutInflater.from(context).inflate(R.layout.layout_fenxiang_dialog, null);

        dialog.setContentView(views);
        // Here the view already has a parent, created by setContentView, so that container's
        // background is cleared and the layout's own background shows.
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout fenxiang_weixin_lin = views.findViewById(R.id.fenxiang_weixin_lin);
        LinearLayout fenxiang_pengyouquan_lin = views.findViewById(R.id.fenxiang_pengyouquan_lin);
        LinearLayout fenxiang_weibo_lin = views.findViewById(R.id.fenxiang_weibo_lin);
        LinearLayout fenxiang_qq_lin = views.findViewById(R.id.fenxiang_qq_lin);
        LinearLayout fenxiang_qqzone_lin = views.findViewById(R.id.fenxiang_qqzone_lin);


        fenxiang_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.WEIXIN;
                // With no image path, the launcher icon is decoded synchronously and sharing
                // starts right away.
                if (TextUtils.isEmpty(path)) {
                    shareUrl(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, null), context, titles, content, urls);


                    dialog.dismiss();
                    return;
                }

                // With a path, the bitmap arrives in a callback, and the sheet stays open until it
                // does. If the callback never fires, nothing is shared.
                MyApplication.imageUtils.getBitmap(path, new ImageUtils.BitmapCall() {
                    @Override
                    public void bitmapCall(Bitmap bitmap) {
                        shareUrl(bitmap, context, titles, content, urls);

                        dialog.dismiss();

                    }
                });

            }
        });
        fenxiang_pengyouquan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rows differ only in the platform written at the top of each handler; the
                // rest matches the first row.
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;

                if (TextUtils.isEmpty(path)) {
                    shareUrl(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, null), context, titles, content, urls);


                    dialog.dismiss();
                    return;
                }

                MyApplication.imageUtils.getBitmap(path, new ImageUtils.BitmapCall() {
                    @Override
                    public void bitmapCall(Bitmap bitmap) {
                        shareUrl(bitmap, context, titles, content, urls);

                        dialog.dismiss();

                    }
                });

            }
        });

        fenxiang_weibo_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.SINA;

                if (TextUtils.isEmpty(path)) {
                    shareUrl(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, null), context, titles, content, urls);


                    dialog.dismiss();
                    return;
                }

                MyApplication.imageUtils.getBitmap(path, new ImageUtils.BitmapCall() {
                    @Override
                    public void bitmapCall(Bitmap bitmap) {
                        shareUrl(bitmap, context, titles, content, urls);

                        dialog.dismiss();

                    }
                });

            }
        });
        fenxiang_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.QQ;


                if (TextUtils.isEmpty(path)) {
                    shareUrl(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, null), context, titles, content, urls);


                    dialog.dismiss();
                    return;
                }

                MyApplication.imageUtils.getBitmap(path, new ImageUtils.BitmapCall() {
                    @Override
                    public void bitmapCall(Bitmap bitmap) {
                        shareUrl(bitmap, context, titles, content, urls);

                        dialog.dismiss();

                    }
                });

            }
        });
        fenxiang_qqzone_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.QZONE;


                if (TextUtils.isEmpty(path)) {
                    shareUrl(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, null), context, titles, content, urls);


                    dialog.dismiss();
                    return;
                }

                MyApplication.imageUtils.getBitmap(path, new ImageUtils.BitmapCall() {
                    @Override
                    public void bitmapCall(Bitmap bitmap) {
                        shareUrl(bitmap, context, titles, content, urls);

                        dialog.dismiss();

                    }
                });
            }
        });


    }

    /**
     * Builds a web-link share from url, title and description, with bmp as the thumbnail, and
     * sends it to share_media with shareListener as the callback. Appending "" turns a null
     * argument into the text "null" instead of passing null. share_media is written only by
     * showFenxiang's rows, so a direct call uses whichever platform was chosen last.
     */
    public static void shareUrl(Bitmap bmp, Activity activity, String title, String content, String url) {


        UMWeb web = new UMWeb(url + "");
        web.setTitle(title + "");

        UMImage image = new UMImage(activity, bmp);
        web.setThumb(image);
        web.setDescription(content + "");
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
    }
    /**
     * Bottom-sheet time picker that neither the back key nor an outside tap can dismiss. Only the
     * selector's result handler closes it.
     */
    public static void showDate(Context context, TimeCall timeCall) {
        //弹出底部对话框
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View views = LayoutInflater.from(context).inflate(R.layout.layout_date_dialog, null);

        TimeSelector timeSelector = views.findViewById(R.id.time_select);


        dialog.setContentView(views);
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        // The last two arguments give the selector's start and end bounds.
        timeSelector.setHandler(new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, long timestamp) {


                // A time of "0" closes the sheet without calling timeCall.
                if (!time.equals("0")) {
                    // Rejects picks more than 86400000 ms (24 hours) before now and keeps the
                    // sheet open. For example, a pick 25 hours back differs by 90000000 and is
                    // refused, while one 2 hours back passes.
                    if (System.currentTimeMillis() - timestamp > 86400000) {
                        ToastUtil.showShort("必须大于或者等于当前时间");
                        return;
                    }
                    timeCall.timeSuccess(time);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }, "1900年01月01日 00:00", "2100年12月31日 00:00");
        timeSelector.show();
    }

    /**
     * Consent dialog. It shows the body text with two tappable titles that open XieYiActivity,
     * stores the choice through SpStorage, then calls the listener and dismisses.
     */
    public static void showYinSiDialog(Context context, String titlestr, RYHDialogListener ryhDialogListener) {
        Dialog dialog = new Dialog(context);
        View views = LayoutInflater.from(context).inflate(R.layout.dialog_xieyi, null);


        TextView cancle = views.findViewById(R.id.cancle);

        TextView queding = views.findViewById(R.id.queding);

        TextView contentTv = views.findViewById(R.id.content_tv);

        //定义您的协议文字
        String deploySet = "感谢您信任并使用【" + SetUpUtils.getPublicStr("APP_NAME") + "】!\n" +
                "\t\t\t\t我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用我们的产品前，请您认真阅读《用户协议》和《隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。";
//关键性文字变色（可多处）
        SpannableStringBuilder styledText = new SpannableStringBuilder(deploySet);
        // The span runs from the first 《用 to just past 议》. indexOf finds the start of the
        // two-character end marker, so adding 2 puts the exclusive end after it. Both markers must
        // stay in the text above; if one is missing, indexOf gives -1 and setSpan throws.
        int licenseStart = deploySet.indexOf("《用");
        int licenseEnd = deploySet.indexOf("议》") + 2;

        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it the spans
        // are drawn but don't respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());


        //可点击文字
        styledText.setSpan(new ClickableSpan() {
            /**
             * 重写父类点击事件，跳转协议页面
             */
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, XieYiActivity.class);
                // The first title passes intentType 0; the second span passes 1.
                intent.putExtra("intentType", 0);

                context.startActivity(intent);

            }

            /**
             * 重写父类方法，改变文本颜色并去掉下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //设置没有下划线
                ds.setColor(Color.parseColor("#FC820F"));    //设置颜色
            }
        }, licenseStart,
                licenseEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same pattern for the second title, from 《隐 to just past 策》.
        int privacyStart = deploySet.indexOf("《隐");
        int privacyEnd = deploySet.indexOf("策》") + 2;

        //可点击文字
        styledText.setSpan(new ClickableSpan() {
            /**
             * 重写父类点击事件，跳转协议页面
             */
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, XieYiActivity.class);
                intent.putExtra("intentType", 1);

                context.startActivity(intent);

            }

            /**
             * 重写父类方法，改变文本颜色并去掉下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //设置没有下划线
                ds.setColor(Color.parseColor("#FC820F"));    //设置颜色
            }
        }, privacyStart,
                privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        contentTv.setText(styledText);


        // Neither outside taps nor the back key close it: only the two buttons do.
        dialog.setCancelable(false);

        dialog.show();
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = MyApplication.screenWidth - MyApplication.dp2px(100); // 宽度
        dialogWindow.setAttributes(lp);


        cancle.setText("不同意");

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is written before the callback, so a listener that reads it sees the
                // new value: empty text here, and "true" on agree.
                SpStorage.setStringValue(context, "yinsi", "yuedu", "");

                ryhDialogListener.selectFalse();
                dialog.dismiss();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpStorage.setStringValue(context, "yinsi", "yuedu", "true");

                ryhDialogListener.selectTrue();
                dialog.dismiss();
            }
        });

        dialogWindow.setContentView(views);

    }
    /**
     * 获取并处理HTML数据
     * @param data
     * @return dealData
     */
    private static String getHtmlData(String data) {

        // The data string goes between the body tags as-is, so it is parsed as markup. The style
        // caps images at the page width, and the viewport tag turns off user zoom.
        String dealData= "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"+ data+"</body></html>";
        return dealData;
    }

    /**
     * Holds the dialog from showOutAppAdDailog; its dismiss listener clears it.
     */
    static  Dialog OutAppAdDialog=null;

    /**
     * 跳转广告弹窗
     */
    public static void showOutAppAdDailog(Context context, RYHDialogOutAppListener ryhDialogListener) {
        // Only a dialog that is still showing blocks a new one. A non-null dialog that is no
        // longer showing is replaced.
        if (OutAppAdDialog!=null&&OutAppAdDialog.isShowing()){
            return;
        }
        OutAppAdDialog = new Dialog(context);
        View views = LayoutInflater.from(context).inflate(R.layout.dialog_outappad, null);
        LinearLayout mAdContainerView = views.findViewById(R.id.native_express_ad_container);
        TextView cancle = views.findViewById(R.id.cancle);
        TextView queding = views.findViewById(R.id.queding);



        OutAppAdDialog.show();
        // Outside taps are off, but the back key still dismisses. That counts as a dismissal
        // without cancle and reports selectFalse.
        OutAppAdDialog.setCanceledOnTouchOutside(false);
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = OutAppAdDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = MyApplication.screenWidth - MyApplication.dp2px(60); // 宽度
        dialogWindow.setAttributes(lp);

        // This button only closes; onDismiss reports selectFalse because the flag stays false.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OutAppAdDialog.dismiss();
            }
        });
        // 点击取消时关闭弹窗但不回调 selectFalse
        final boolean[] isCanclequxiao = {false};
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that onDismiss sees it and skips selectFalse.
                isCanclequxiao[0] =true;
                OutAppAdDialog.dismiss();
            }
        });

        OutAppAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isCanclequxiao[0]){
                    ryhDialogListener.selectFalse();
                }
                OutAppAdDialog=null;
            }
        });

        dialogWindow.setContentView(views);
        // Called after setContentView, so the container is already attached when the caller adds
        // its ad view to it.
        ryhDialogListener.show(mAdContainerView);

    }

    /**
     * Episode sheet: a three-column grid of infoBeans under the name and an item count. For
     * example, 12 items give the label 12集 and four rows of three. Tapping an item reports its
     * position and closes the sheet; with a null listener, taps do nothing and the sheet stays
     * open.
     */
    public static void showJuJiDialog(Context activity,String name,List<JuInfoBean> infoBeans,JuJiSelectListener juJiSelectListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View viewByResId = LayoutInflater.from(activity).inflate(R.layout.dialog_juji, null);

        TextView dialog_juji_name = viewByResId.findViewById(R.id.dialog_juji_name);
        TextView dialog_juji_num = viewByResId.findViewById(R.id.dialog_juji_num);



        RecyclerView dialog_juji_rv = viewByResId.findViewById(R.id.dialog_juji_rv);
        dialog_juji_rv.setLayoutManager(new GridLayoutManager(activity,3));

       dialog_juji_name.setText(name);
        dialog_juji_num.setText(infoBeans.size()+"集");

        DialogJuJiAdapter myDialogAdapter = new DialogJuJiAdapter(activity, infoBeans);
        dialog_juji_rv.setAdapter(myDialogAdapter);
        myDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (juJiSelectListener!=null){
                    juJiSelectListener.selectBack(position);
                    dialog.dismiss();
                }
            }
        });


        dialog.setContentView(viewByResId);
        try {
            ((ViewGroup) viewByResId.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        // An outside tap closes the sheet without any callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Two-button sheet. Each button calls the listener if one is present, then always dismisses.
     * Closing the sheet by an outside tap calls neither method.
     */
    public static void showZhuiJuDialog(Context activity,RYHDialogListener juJiSelectListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View viewByResId = LayoutInflater.from(activity).inflate(R.layout.dialog_zhuijudelete, null);

        TextView dialog_quxiaozhuiju_bt = viewByResId.findViewById(R.id.dialog_quxiaozhuiju_bt);
        TextView dialog_close_bt = viewByResId.findViewById(R.id.dialog_close_bt);

        dialog_quxiaozhuiju_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (juJiSelectListener!=null){
                    juJiSelectListener.selectTrue();
                }
                dialog.dismiss();

            }
        });

        dialog_close_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (juJiSelectListener!=null){
                    juJiSelectListener.selectFalse();
                }

                dialog.dismiss();
            }
        });







        dialog.setContentView(viewByResId);
        try {
            ((ViewGroup) viewByResId.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Dialog with a banner ad slot. fangqi_bt dismisses and then reports selectFalse. kanshipin_bt
     * reports selectTrue with the dialog and leaves it open for the caller to close.
     */
    public static void showJieSuo(Context activity,String count,RYHDialogListener2 ryhDialogListener) {
        Dialog dialog = new Dialog(activity);
        View views = LayoutInflater.from(activity).inflate(R.layout.dialog_jiesuo, null);

        TextView fangqi_bt = views.findViewById(R.id.fangqi_bt);
        TextView kanshipin_bt = views.findViewById(R.id.kanshipin_bt);
        TextView counttv = views.findViewById(R.id.counttv);
        RoundLayout banner_ad_lin = views.findViewById(R.id.banner_ad_lin);

        // Posted so it runs after the container has been attached and laid out, which gives
        // getWidth a measured value for sizing the banner.
        banner_ad_lin.post(new Runnable() {
            @Override
            public void run() {
                SetUpUtils.showBannerAd(activity,banner_ad_lin.getWidth(), new SetUpUtils.XinXiLiuAdListener() {
                    @Override
                    public void onAdShow(View adView, float width, float height) {
                        // onAdShow replaces whatever the slot holds with the new ad view;
                        // onDisLike empties the slot.
                        if (banner_ad_lin != null) {
                            banner_ad_lin.removeAllViews();

                            banner_ad_lin.addView(adView);
                        }
                    }

                    @Override
                    public void onDisLike() {
                        if (banner_ad_lin != null) {
                            banner_ad_lin.removeAllViews();
                        }

                    }
                });
            }
        });



        counttv.setText(count);

        dialog.show();
        // Neither the back key nor outside taps close it, so it closes only through fangqi_bt or
        // the caller.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = MyApplication.screenWidth-MyApplication.dp2px(60); // 宽度
        dialogWindow.setAttributes(lp);




        fangqi_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissed first, so the listener runs with the dialog already closing.
                ryhDialogListener.selectFalse();


            }
        });

        kanshipin_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is passed rather than dismissed; the caller decides when to close it.
                ryhDialogListener.selectTrue(dialog);

            }
        });

        dialogWindow.setContentView(views);

    }

    /**
     * Dialog with an ad slot. Every dismissal, whether from jixuload_bt, the back key or anything
     * else, calls selectTrue when a listener is given. There is no selectFalse path.
     */
    public static void showVideoStopDialog(Context activity,RYHDialogListener ryhDialogListener) {
        Dialog dialog = new Dialog(activity);
        View views = LayoutInflater.from(activity).inflate(R.layout.dialog_video_stop, null);

        LinearLayout adLin = views.findViewById(R.id.dialog_videostop_ad_lin);
        LinearLayout jixuload_bt = views.findViewById(R.id.jixuload_bt);

        // Posted for the same reason as in showJieSuo: the container needs its laid-out width
        // before the ad is requested.
        adLin.post(new Runnable() {
            @Override
            public void run() {
                SetUpUtils.showXinXiLiuAd(activity,adLin.getWidth(), new SetUpUtils.XinXiLiuAdListener() {
                    @Override
                    public void onAdShow(View adView, float width, float height) {
                        if (adLin != null) {
                            adLin.removeAllViews();

                            adLin.addView(adView);
                        }
                    }

                    @Override
                    public void onDisLike() {
                        if (adLin != null) {
                            adLin.removeAllViews();
                        }
                    }
                });
            }
        });




        dialog.show();
        try {
            ((ViewGroup) views.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = MyApplication.screenWidth - MyApplication.dp2px(60); // 宽度
        dialogWindow.setAttributes(lp);




        jixuload_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // The null check lets callers pass null and still have the dialog close normally.
                if (ryhDialogListener!=null){
                    ryhDialogListener.selectTrue();
                }
            }
        });

        dialogWindow.setContentView(views);

    }



}
