/*
 * Shows a skinned one-button dialog that starts a log upload from its button, or right after show
 * when auto start is set. Starting turns the button into a close button and hands the work to the
 * log library's executor. There, an uploader is created and given the log cache directory, the
 * report parameters and a callback. Every status message goes through setText, which posts to the
 * main looper. The uploading flag never returns to false, so after one start the button only
 * dismisses.
 */
package cn.zenrevik.kwmusiccar.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util4.SafeInstantiator;
import cn.zenrevik.base.develop.compose.upload.AbstractUploader;
import cn.zenrevik.base.develop.compose.upload.UploadCallback;
import cn.zenrevik.base.develop.compose.upload.UploadRequest;
import cn.zenrevik.base.develop.compose.upload.XlogUploader;
import cn.zenrevik.base.log.xlog.XLogBoost;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;
import report.ReportParams;

/**
 * Uploads the app's logs for a problem report and shows how it goes. With auto start the upload
 * begins when the dialog opens; otherwise its button starts it.
 */
public class LogUploadDialog extends Dialog {

    /**
     * Upload callbacks may run off the main thread, so view text is changed only through this
     * handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView messageView;
    private final TextView button;
    private boolean autoStart;
    private boolean uploading;

    public LogUploadDialog(Context context) {
        super(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        setContentView(view, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.simple_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean dark = SkinManager.getInstance().isDarkSkin();
        view.setBackground(SkinManager.getInstance().getDrawable(dark ? R.drawable.shap_black_dialog : R.drawable.shap_white_dialog));
        messageView = view.findViewById(R.id.tv_dialog_message);
        messageView.setTextColor(SkinManager.getInstance().getColor(dark ? R.color.deep_text : R.color.shallow_text));
        messageView.setText("上传日志可以帮助我们定位问题");
        ViewGroup buttons = view.findViewById(R.id.layout_dialog_buttons);
        View row = View.inflate(context, R.layout.layout_one_buttons_white, null);
        button = row.findViewById(R.id.btn_positive);
        button.setText("上传日志");
        button.setOnClickListener(v -> {
            // After a start, the same button only closes the dialog. Closing does not stop the
            // upload.
            if (uploading) {
                dismiss();
            } else {
                startUpload();
            }
        });
        buttons.addView(row);
        buttons.setVisibility(View.VISIBLE);
    }

    /**
     * Read only in show, so it must be set before the dialog is shown.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void show() {
        super.show();
        if (autoStart) {
            startUpload();
        }
    }

    private void startUpload() {
        // Set on the calling thread before the work is queued, so a second tap made before the
        // worker runs already closes the dialog.
        uploading = true;
        setText("正在上传日志…");
        button.setText(R.string.dialog_close);
        XLogBoost.getInstance().execute(() -> {
            AbstractUploader uploader = (XlogUploader) SafeInstantiator.instantiate(XlogUploader.class);
            // If no uploader can be created, only the failure text is shown and no request is
            // sent.
            if (uploader == null) {
                setText("上传失败，请稍后再试");
                return;
            }
            UploadRequest request = new UploadRequest();
            request.cacheDir = XLogBoost.getInstance().getCacheDir();
            request.params = ReportParams.buildParams();
            request.callback = new UploadCallback() {
                @Override
                public void onProgress(long read, long count) {
                    // Skipped when count is zero or less, which avoids dividing by zero. Example:
                    // read 512 and count 2048 give 512*100/2048 = 25, shown as 25%.
                    if (count > 0) {
                        setText("正在上传日志 " + (read * 100 / count) + "%");
                    }
                }

                @Override
                public void onFailure(String exception) {
                    setText("上传失败，请稍后再试");
                }

                @Override
                public void onSuccess(String resname, int code, String response) {
                    setText("日志上传完成");
                }
            };
            uploader.enqueue(request);
        });
    }

    private void setText(String text) {
        // Callers on worker threads never touch the view directly. Texts apply in the order they
        // are posted.
        main.post(() -> messageView.setText(text));
    }
}
