/*
 * Runs the chat assistant screen under Robolectric, opened with the URL the dashboard's chat tile
 * builds from the logged-in employee's stored preferences. The tests act for the web page by
 * calling the screen's "webApp" JavaScript interface and its WebView clients directly. setUp
 * starts a StubServer and logs in as E001, then points external storage at the parent of the
 * public Downloads folder and empties FileProvider's cached roots, so content URIs resolve against
 * this test's folders. page() fetches the loaded page from its URL, and regular expressions pull
 * the script's download and browser calls out of it.
 */
package com.example.nj_office.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** The chat assistant, opened with the Intent the dashboard's chat tile builds; the test plays the page's part. */
@RunWith(RobolectricTestRunner.class)
public class ChatBotActivityTest {

    private StubServer server;
    /**
     * The Robolectric application; the preferences that tileUrl reads live in it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        // Stores the preferences that tileUrl reads; the first test's expected URL shows them as
        // M001, Asha Mehta and AM.
        Support.loggedIn(server, ctx, "E001");
        // as on a device, the public Downloads folder lies in the external storage; each test has
        // its own, so FileProvider must forget the roots that it read in an earlier one
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // sCache is a private static map in FileProvider that keeps each authority's path roots,
        // so it is reached through reflection and cleared.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The chat tile's Intent: CHATBOT_URL + ACL_mecode/empName/all/1/desigcode. */
    private String tileUrl() {
        // Same form as the tile's URL. empName goes in as stored, space included, which is why
        // page() escapes spaces before fetching.
        return Common.CHATBOT_URL + SharedPrefsUtils.getStringPreference(ctx, "ACL_mecode") + "/"
                + SharedPrefsUtils.getStringPreference(ctx, "empName") + "/all/1/"
                + SharedPrefsUtils.getStringPreference(ctx, "desigcode");
    }

    private ChatBotActivity open() {
        Intent in = new Intent(ctx, ChatBotActivity.class);
        // browseUrl is the only extra the screen gets; setup() takes it to resumed, and the URL is
        // loaded during that.
        in.putExtra("browseUrl", tileUrl());
        return Robolectric.buildActivity(ChatBotActivity.class, in).setup().get();
    }

    private static ChatBotActivity.WebAppInterface webApp(ChatBotActivity a) {
        WebView web = a.findViewById(R.id.browseWebView);
        // The object registered under "webApp" is what the page's script calls, so calling its
        // methods here acts for the page.
        return (ChatBotActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("webApp");
    }

    /** The page the WebView was given, as its script would see it. */
    private static String page(ChatBotActivity a) throws Exception {
        String url = shadowOf((WebView) a.findViewById(R.id.browseWebView)).getLastLoadedUrl();
        // Only spaces are escaped, to %20; every other character is passed through unchanged.
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String origin() {
        // Scheme and authority of CHATBOT_URL give what the page's location.origin would be.
        Uri u = Uri.parse(Common.CHATBOT_URL);
        return u.getScheme() + "://" + u.getAuthority();
    }

    @Test
    public void opensTheChatPageOfTheLoggedInEmployee() throws Exception {
        ChatBotActivity a = open();
        WebView web = a.findViewById(R.id.browseWebView);
        assertEquals(Common.CHATBOT_URL + "M001/Asha Mehta/all/1/AM", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The greeting shows that the server built the page for the name and designation in the
        // URL.
        assertTrue(page(a).contains("Hello Asha Mehta (AM)"));
    }

    @Test
    public void downloadIsSavedUnderTheAppsDownloadsFolder_aBadLinkIsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before the screen opens and the download is made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatBotActivity a = open();
        // Matches webApp.downloadFile(location.origin + '<path>') in the page; group 1 is the
        // path, and origin() supplies the location.origin part.
        Matcher m = Pattern.compile("webApp\\.downloadFile\\(location\\.origin \\+ '([^']+)'\\)").matcher(page(a));
        assertTrue(m.find());
        webApp(a).downloadFile(origin() + m.group(1));
        Support.waitFor("download toast", () -> ShadowToast.getTextOfLatestToast()
                .equals("SIP_Statement_Jul2024.txt is downloaded. Please check in Downloads directory."));

        // the snackbar's OPEN shows the saved file
        Support.waitFor("snackbar", () -> ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString().equals("OPEN"));
        // OPEN starts a chooser, and the Intent that opens the file is carried in its
        // EXTRA_INTENT.
        a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is offered through a content URI with read permission for the receiver; reading
        // it through the resolver returns the downloaded text.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = a.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("SIP statement for M001"));
        }
        // On disk the file lies in an NJPartnerDesk folder inside public Downloads.
        assertTrue(Files.exists(Paths.get(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                "NJPartnerDesk", "SIP_Statement_Jul2024.txt")));

        // A path for which the server has no file must end in the error toast.
        webApp(a).downloadFile(origin() + "/opsbot/mobile/ddsd/file/no_such_file.pdf");
        Support.waitFor("error toast", () -> ShadowToast.getTextOfLatestToast().equals("File Download Error"));
    }

    @Test
    public void aLinkOnTheChatSiteLoadsInThePage_anyOtherOpensInTheBrowser() {
        ChatBotActivity a = open();
        WebView web = a.findViewById(R.id.browseWebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the client handles the URL itself: a link on the chat site's origin loads in
        // the WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(web, origin() + "/opsbot/mobile/ddsd/file/x.pdf"));
        assertEquals(origin() + "/opsbot/mobile/ddsd/file/x.pdf", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Also true for another host, but the WebView keeps its earlier URL and the link leaves
        // through a started view Intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        assertEquals(origin() + "/opsbot/mobile/ddsd/file/x.pdf", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void theCameraWritesThePhotoThroughAContentUriAndACancelAnswersNothing() throws Exception {
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so the package manager resolves one
        // for the screen to offer.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ChatBotActivity a = open();
        WebView web = a.findViewById(R.id.browseWebView);
        List<Uri[]> answers = new ArrayList<>();

        // Called as the page's file input would call it; every answer to the callback is collected
        // in answers.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The started chooser wraps an inner Intent, and the capture Intent is the first of that
        // inner Intent's initial intents.
        Intent capture = (Intent) inner.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writing through the resolver plays the camera app's part.
        try (OutputStream out = a.getContentResolver().openOutputStream(output)) {
            out.write("photo".getBytes(StandardCharsets.UTF_8));
        }
        // Request code 1 with RESULT_OK and no data; the answer must be the photo just written,
        // read back from the path of the returned URI.
        a.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
        assertEquals("photo", new String(Files.readAllBytes(Paths.get(answers.get(0)[0].getPath())), StandardCharsets.UTF_8));

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // A cancel answers with an empty array, not null, so the page's callback still gets a
        // reply.
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertEquals(0, answers.get(1).length);
    }

    @Test
    public void openInBrowserHandsTheLinkToTheBrowser() throws Exception {
        ChatBotActivity a = open();
        Matcher m = Pattern.compile("webApp\\.openInBrowser\\('([^']+)'\\)").matcher(page(a));
        assertTrue(m.find());
        // openInBrowser must start an ACTION_VIEW Intent for the link taken from the page.
        webApp(a).openInBrowser(m.group(1));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://help.example/ops", view.getDataString());
    }
}
