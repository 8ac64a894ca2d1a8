/*
 * Shows the web page named by the browseUrl extra in a WebView and connects it to the device.
 * Links with the same scheme and authority stay in the view and other links go to the browser. The
 * page's file inputs open a chooser offering camera capture and any content, and page scripts can
 * call openInBrowser and downloadFile on the webApp object. A file pick takes two calls:
 * onShowFileChooser stores the page's callback in mUploadMessage and a camera path in
 * mCameraPhotoPath, then onActivityResult answers that callback and clears it. Downloads run in
 * the DownloadFile task, which writes into the Downloads app folder through Storage and reports
 * with a toast and a snackbar whose action opens the file.
 */
package com.example.nj_office.chatbot;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.nj_office.R;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.storage.Storage;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatBotActivity extends AppCompatActivity {
    /**
     * Subfolder made under the external Downloads directory by getDirectoryPath. showSnackBar
     * rebuilds the same path to open a finished download, so the writer and the opener must agree
     * on this name.
     */
    private static final String APP_DIR_NAME = "NJPartnerDesk";
    /**
     * Request code that links a chooser result in onActivityResult back to onShowFileChooser;
     * results with other codes are passed over.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    WebView browseWebView;
    /**
     * Set on the download task's background thread from the Content-Disposition header, then read
     * in onPostExecute for the toast and snackbar; it holds only the latest download's name.
     */
    private String downloadedFileName;
    ProgressDialog mProgressDialog;
    DownloadFile downloadTask;
    /**
     * Read buffer for doInBackground, 1,048,576 bytes; each read copies at most this much before
     * progress is published.
     */
    private static final int MEGABYTE = 1024 * 1024;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 101;
    Storage storage;

    private View parentLayout;

    /**
     * Holds the Uris handed to mUploadMessage; onActivityResult treats a null in slot 0 as nothing
     * chosen.
     */
    Uri[] results = new Uri[1];
    /**
     * Byte length of the camera file, measured in onActivityResult. When it is non-zero the camera
     * photo is sent in place of any picked content.
     */
    private long size = 0;
    private String mCameraPhotoPath = null;
    /**
     * Callback from the page's file input, kept from onShowFileChooser until onActivityResult. The
     * page waits until onReceiveValue is called on it, so a callback that is still pending is
     * answered with an empty array before a new one replaces it.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        // Without a browseUrl extra the view is never set up: no page loads and no client or
        // bridge is attached.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("browseUrl")))
            initView();
    }

    private void initView() {
        browseWebView = findViewById(R.id.browseWebView);
        parentLayout = findViewById(android.R.id.content);
        storage = new Storage(this);
        // JavaScript must be on for the webApp bridge and for the script run after each page
        // finishes; LOAD_NO_CACHE makes every load go to the network.
        browseWebView.getSettings().setJavaScriptEnabled(true);
        browseWebView.getSettings().setAllowFileAccess(true);
        browseWebView.getSettings().setAppCacheEnabled(true);
        browseWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        browseWebView.getSettings().setLoadWithOverviewMode(true);
        browseWebView.getSettings().setAllowContentAccess(true);
        browseWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        browseWebView.loadUrl(getIntent().getStringExtra("browseUrl"));
        // Exposes the bridge to page scripts as window.webApp; only its methods marked
        // @JavascriptInterface can be reached from them.
        browseWebView.addJavascriptInterface(new WebAppInterface(this), "webApp");
        browseWebView.setWebViewClient(new MyWebViewClient());
        // Handles file inputs in the page; returning true from onShowFileChooser tells the WebView
        // that the callback will be answered later, from onActivityResult.
        browseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Permission is only requested here, not awaited; the chooser opens straight away
                // whether or not access is granted.
                if (!checkStoragePermission())
                    ActivityCompat.requestPermissions(ChatBotActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 120);
                // A callback still waiting from an earlier opening gets an empty array, which
                // releases that input before the new callback takes its place.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(new Uri[0]);
                }

                mUploadMessage = filePathCallback;
                // Each opening answers with its own pick only.
                results = new Uri[1];

                // The camera is offered only when some app can handle image capture. The photo
                // goes into a new temp file shared through the <package>.fileprovider authority,
                // and mCameraPhotoPath keeps that file's file: path for onActivityResult.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                        Log.e("ChatBotActivity", "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(ChatBotActivity.this, getPackageName() + ".fileprovider", photoFile));
                    } else {
                        // With no file to write into, the camera option is dropped.
                        takePictureIntent = null;
                    }
                }

                // The content picker accepts any MIME type and lets the user select several items,
                // but onActivityResult sends only the first.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                contentSelectionIntent.setType("*/*");

                Intent[] intentArray;
                // When the camera intent is kept, it becomes an extra entry beside the content
                // picker.
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[2];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // createChooser shows the list under the Select file title, and the result returns
                // to onActivityResult with INPUT_FILE_REQUEST_CODE.
                startActivityForResult(Intent.createChooser(chooserIntent, "Select file"), INPUT_FILE_REQUEST_CODE);

                return true;
            }

        });
    }

    /**
     * Creates an empty .jpg in the external cache directory, named img_ plus a yyyyMMdd_HHmmss
     * stamp plus a random suffix from createTempFile, so two shots in the same second still get
     * different files. If getExternalCacheDir returns null, createTempFile uses the system temp
     * directory, and it throws IOException when the file can't be made.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = getExternalCacheDir();
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Returns <external Downloads>/NJPartnerDesk when storage.createDirectory returns true, and
     * the Environment.DIRECTORY_DOWNLOADS constant otherwise. Both downloadFile and showSnackBar
     * call it, so a file is opened from the same place it was written.
     */
    private String getDirectoryPath() {
        String filePath = storage.getExternalStorageDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + APP_DIR_NAME;
        if (!storage.createDirectory(filePath))
            return Environment.DIRECTORY_DOWNLOADS;
        else
            return filePath;
    }

    /**
     * Keeps navigation for the chat site inside this view, shows a progress dialog while a page
     * loads, and dismisses it when loading ends.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the chat's own site loads here, where its pages reach webApp; other links open
            // in the browser.
            Uri link = Uri.parse(url), chat = Uri.parse(getIntent().getStringExtra("browseUrl"));
            if (TextUtils.equals(link.getScheme(), chat.getScheme()) && TextUtils.equals(link.getAuthority(), chat.getAuthority()))
                view.loadUrl(url);
            else
                Common.openInBrowser(ChatBotActivity.this, url);
            // Returning true in both cases stops the WebView's own handling, so the loadUrl call
            // above is what actually navigates.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // With no connection an alert is shown in place of the progress dialog and super is
            // skipped; the load itself is not stopped here.
            if (new ConnectionManager(ChatBotActivity.this).isConnectingToInternet()) {
                super.onPageStarted(view, url, favicon);
                Common.startProgressDialouge(ChatBotActivity.this);
            } else {
                Common.showalert(getString(R.string.internet_error), ChatBotActivity.this);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the dialog that onPageStarted showed for this load.
            Common.stopProgressDialouge();
            browseWebView.loadUrl("javascript:window.android.showHTML(document.getElementsByTagName('body')[0].innerHTML);");

        }
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread, which is why
     * downloadFile posts its task with runOnUiThread.
     */
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void openInBrowser(String uri) {
            // Whatever string the page passes goes unchanged to Common.openInBrowser.
            Common.openInBrowser(mContext, uri);
        }

        @JavascriptInterface
        public void downloadFile(String fileUrl) {
            if (checkStoragePermission()) {
                // Saved under Downloads/<app dir> through Storage by the DownloadFile task, which
                // reports with a toast and a snackbar; an AsyncTask starts on the UI thread.
                runOnUiThread(() -> (downloadTask = new DownloadFile(ChatBotActivity.this)).execute(fileUrl, getDirectoryPath()));
            } else {
                // Without permission the download is dropped, not queued, and the page must call
                // downloadFile again after access is granted.
                ActivityCompat.requestPermissions(ChatBotActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
            }

        }
    }

    /**
     * Turns the chooser's outcome into the Uri array the page's callback expects. It picks the
     * camera photo when its file has bytes, otherwise the single data Uri, otherwise the first
     * clip item.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            try {
                // Measures the camera file by stripping the file: prefix, so file:/x/img_1.jpg
                // becomes /x/img_1.jpg. A failure here is only logged and leaves size as it was.
                String filepath = mCameraPhotoPath;
                filepath = filepath.replace("file:", "");

                File imageFile = new File(filepath);

                size = imageFile.length();
            } catch (Exception e) {
                Log.e("Error!", "Error while opening image file"
                        + e.getLocalizedMessage());
            }

            // With neither a returned intent nor a camera path there is nothing to send; the
            // callback stays in mUploadMessage until the next opening answers it with an empty
            // array.
            if (null == intent && null == mCameraPhotoPath)
                return;

            ClipData clipData;

            // Read inside a try so that a null intent, as after a camera-only result, yields a
            // null clipData rather than an exception.
            try {
                clipData = intent.getClipData();
            } catch (Exception e) {
                clipData = null;
                Log.e("Error!", e.getLocalizedMessage());
            }

            // For example, a 2,048-byte camera shot sends [file:…jpg], a single picked document
            // sends its data Uri, and three picked images send only the first clip item's Uri.
            if (resultCode == Activity.RESULT_OK) {
                if (size != 0) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else if (intent.getClipData() == null) {
                    results = new Uri[]{Uri.parse(intent.getDataString())};
                } else if (clipData != null) {
                    results[0] = clipData.getItemAt(0).getUri();
                }
                // On success the callback receives the array only when slot 0 was filled.
                if (results[0] != null) {
                    mUploadMessage.onReceiveValue(results);
                }
                mUploadMessage = null;
            } else {
                // On cancel or failure the page still gets an answer, either whatever slot 0 holds
                // or an empty array, so its file input can be opened again.
                if (results[0] != null)
                    mUploadMessage.onReceiveValue(results);
                else
                    mUploadMessage.onReceiveValue(new Uri[0]);

                mUploadMessage = null;
            }
        }
    }

    private boolean checkStoragePermission() {
        // Either the write grant or the read grant counts as enough; both downloadFile and
        // onShowFileChooser check this before asking for permission.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Shows the file name with an OPEN action. The action rebuilds the file's path from
     * getDirectoryPath and the name, shares it through the FileProvider with read access for the
     * receiving app, and takes the MIME type from the path via CommonUtilities.
     */
    private void showSnackBar(final String fileName) {

        //Building and showing a snackbar with message and an action
        Snackbar.make(parentLayout, fileName, Snackbar.LENGTH_LONG)
                .setAction("OPEN", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = FileProvider.getUriForFile(ChatBotActivity.this, getPackageName() + ".fileprovider",
                                new File(getDirectoryPath(), fileName));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, CommonUtilities.getMimeType(uri.getPath()));
                        startActivity(Intent.createChooser(intent, "Open folder"));
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.white))
                .show();
    }

    /**
     * Runs one download. onPreExecute shows a cancelable dialog on the UI thread, doInBackground
     * fetches params[0] into the folder params[1], onProgressUpdate turns percentages into the
     * bar, and onPostExecute reports by the returned status string.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        private Context mContext;

        public DownloadFile(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Downloading...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(String... params) {
            String dwnload_file_path = params[0];
            String destinationPath = params[1];
            int fileLength = 0;

            try {
                // Only spaces are escaped, each becoming %20, so …/My File.pdf is requested as
                // …/My%20File.pdf; other characters pass through as given.
                dwnload_file_path = dwnload_file_path.replace(" ", "%20");
                URL url = new URL(dwnload_file_path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                fileLength = connection.getContentLength();
                InputStream is = connection.getInputStream();

                String contentDisposition = connection.getHeaderField("Content-Disposition");
                // Without a Content-Disposition header containing '=', no file is written and the
                // method falls through to File Download Error.
                if (contentDisposition != null && contentDisposition.contains("=")) {
                    // The name is the text after the first '=', with quotes and semicolons removed
                    // and any folder part cut off by baseFileName. For attachment;
                    // filename="a/report.pdf" this gives report.pdf.
                    String tempFileName = contentDisposition.split("=")[1];
                    String fileName = baseFileName(tempFileName.replace("\"", "").replace(";", ""));
                    // An empty name, or one that came down to . or .., ends the download before
                    // any file is created.
                    if (fileName.isEmpty()) {
                        connection.disconnect();
                        return "File Download Error";
                    }
                    downloadedFileName = fileName;
                    File file = storage.createNewFile(destinationPath, fileName);

                    FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());

                    byte[] buffer = new byte[MEGABYTE];
                    int length = 0;
                    long total = 0;

                    // Reads until the stream ends. Cancellation is checked on each chunk and
                    // returns before that chunk is written.
                    while ((length = is.read(buffer)) > 0) {
                        if (isCancelled()) {
                            is.close();
                            return "Download Cancelled";
                        }
                        total += length;
                        // Progress is published only when the server sent a length;
                        // getContentLength gives -1 otherwise and the bar stays indeterminate. For
                        // 3,000,000 of 12,000,000 bytes, 3000000*100/12000000 = 25. total is a
                        // long, so multiplying by 100 cannot overflow an int.
                        if (fileLength > 0) {
                            publishProgress((int) (total * 100 / fileLength));
                        }
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileOutputStream.close();
                    connection.disconnect();
                    return "SUCCESS";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any IOException, and any response without a usable header, ends here with the error
            // status.
            return "File Download Error";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("SUCCESS")) {
                Toast.makeText(ChatBotActivity.this, downloadedFileName + " is downloaded. Please check in Downloads directory.", Toast.LENGTH_LONG).show();
                showSnackBar(downloadedFileName);
            } else
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the text after the last / or \, so a\b/c.txt gives c.txt and a name with neither comes
     * back whole. . and .. turn into an empty string so callers can refuse them.
     */
    private static String baseFileName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    private void downloadStatementFile(String url) throws IOException {

        String downloadUrl = url.replace(" ", "%20");

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);

        URL url_ = new URL(downloadUrl);

        // Open a connection only to read the file name from the response headers
        HttpURLConnection connection = (HttpURLConnection) url_.openConnection();
        connection.connect();

        String fileName;
        String contentDisposition = connection.getHeaderField("Content-Disposition");
        if (contentDisposition != null && contentDisposition.contains("=")) {
            String tempFileName = contentDisposition.split("=")[1];
            fileName = baseFileName(tempFileName.replace("\"", "").replace(";", ""));
        } else {
            fileName = "";
        }
        request.setTitle(fileName);
        request.setDescription("");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType("*/*");
        downloadManager.enqueue(request);
    }
}
