/*
 * Downloads an update package from a URL into the app's external files directory and hands the
 * finished file to the system package installer. A non-cancelable horizontal progress dialog
 * tracks the bytes received. onPreExecute builds the dialog, and doInBackground streams the
 * response body and publishes kilobyte counts. onPostExecute either opens the installer or offers
 * a retry that starts a new task with the same arguments. The isSetting flag decides whether the
 * hosting activity is finished afterwards.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvatro.hbrb.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class UpdateTask extends AsyncTask<Object, Float, File> {
    /**
     * Used in milliseconds for both the connect timeout and the socket read timeout.
     */
    private static final int OverTime = 5000;
    private Activity activity;
    private ProgressDialog pd;
    private String url;
    /**
     * When false, the activity is finished after the installer opens, after the user declines a
     * retry, and on cancellation.
     */
    private boolean isSetting;

    public UpdateTask(Activity activity, String url, boolean isSetting) {
        this.activity = activity;
        this.url = url;
        this.isSetting = isSetting;
    }

    @Override
    protected void onPreExecute() {
        pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Progress is shown as a percentage, so the bar runs from 0 to 100.
        pd.setMax(100);
        pd.show();
    }

    @Override
    protected File doInBackground(Object... params) {
        // Each early return yields null, which onPostExecute treats as a failed download.
        if (TextUtils.isEmpty(url)) {
            App.getInstance().Log.e("更新网址为空");
            return null;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            App.getInstance().Log.e("SD卡读取失败");
            return null;
        }
        String file_name = "";
        try {
            // The file name is everything after the last slash; a URL with no slash gives
            // lastIndexOf -1 and so keeps the whole string.
            file_name = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception e) {
            App.getInstance().Log.e("更新文件名获取失败");
            return null;
        }
        HttpClient Client = new HttpClient();
        GetMethod Get = new GetMethod(url);
        Client.getHttpConnectionManager().getParams().setConnectionTimeout(OverTime);
        Client.getParams().setSoTimeout(OverTime);
        File file = new File(activity.getExternalFilesDir(""), file_name);
        try {
            // Removes any earlier copy first, so a stale package cannot be mistaken for this
            // download.
            file.delete();
            int state = Client.executeMethod(Get);
            // For any other status the file object is still returned, but it was just deleted, so
            // onPostExecute reports a failure.
            if (state == HttpStatus.SC_OK) {
                InputStream is = Get.getResponseBodyAsStream();
                FileOutputStream os = new FileOutputStream(file);
                long fileSize = 0;
                int inByte;
                byte[] buffer = new byte[1024];
                while ((inByte = is.read(buffer, 0, 1024)) != -1) {
                    // Breaking here leaves fileSize short of the announced length, so the partial
                    // file is deleted below.
                    if (isCancelled())
                        break;
                    os.write(buffer, 0, inByte);
                    fileSize += inByte;
                    // Both values are in kilobytes, total first and received second;
                    // onProgressUpdate divides them.
                    this.publishProgress(Get.getResponseContentLength() / (float) 1024, fileSize / (float) 1024);
                }
                is.close();
                os.close();
                // The file is kept only when the byte count equals the length the server
                // announced; a truncated body is deleted and null is returned.
                if (fileSize != Get.getResponseContentLength()) {
                    file.delete();
                    file = null;
                }
            } else {
                App.getInstance().Log.e("更新安装包下载失败，错误码 >>> " + state);
            }
        } catch (Exception e) {
            file.delete();
            file = null;
            App.getInstance().Log.e("更新安装包下载失败，" + e.toString());
        } finally {
            try {
                Get.releaseConnection();
                // Closes pooled connections idle for any length of time, because this client is
                // not used again.
                Client.getHttpConnectionManager().closeIdleConnections(0);
            } catch (Exception ignored) {
            }
        }
        return file;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        // For example, 512 KB received of 2048 KB gives 512 / 2048 * 100 = 25.
        pd.setProgress((int) (values[1] / values[0] * 100.0));
    }

    @Override
    protected void onPostExecute(File file) {
        if (isCancelled())
            return;
        pd.cancel();
        // Covers a null result and the non-OK case, where the returned file no longer exists.
        if (file == null || !file.exists()) {
            new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("更新文件下载失败！").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // A task instance runs only once, so a retry builds a new one with the same
                    // activity, URL and flag.
                    new UpdateTask(activity, url, isSetting).execute();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (!isSetting) {
                        activity.finish();
                    }
                }
            }).create().show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The installer receives a plain file URI with the package archive MIME type.
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
            activity.startActivity(intent);
            if (!isSetting) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (!isSetting) {
            activity.finish();
        }
    }
}
