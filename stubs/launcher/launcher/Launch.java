/*
 * The host's part of starting a screen, kept out of the tests: under Robolectric it starts any activity
 * of the manifest by its class name (-Dscreen) with string extras (-Dextras="key=value;key=value"), the
 * stored profile of a logged-in user (-Dprofile="key=value;...", as login would store it) and a device
 * position (-Dlocation=latitude,longitude, BD-09), with the stand-in server running. It lets the main
 * looper run until the screen's requests are answered, prints the texts the screen shows and saves a PNG
 * of it to the path it prints. Run it with: mvn -q test -Dtest=Launch -Dscreen=... (see README.md).
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.sybero.bsd.R;
import com.sybero.bsd.common.utils.LocationService;
import com.sybero.bsd.common.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class Launch {

    private static StubServer server;

    @Test
    public void launch() throws Exception {
        String screen = System.getProperty("screen");
        startServer();
        profile(System.getProperty("profile", ""));
        String[] location = System.getProperty("location", "").split(",");
        if (location.length == 2) {
            locate(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
        }
        Intent intent = new Intent();
        intent.setClassName(context(), screen);
        for (String[] pair : pairs(System.getProperty("extras", ""))) {
            intent.putExtra(pair[0], pair[1]);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent)
                .setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen);
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in server at the port of the app's base_url setting.
     */
    public static StubServer startServer() throws Exception {
        server = StubServer.start(Uri.parse(context().getString(R.string.base_url)).getPort());
        return server;
    }

    /**
     * Gives the device a location fix (BD-09), as the location SDK would.
     */
    public static void locate(double latitude, double longitude) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationService.getInstance(context()).onReceiveLocation(fix);
    }

    /**
     * Stores a user profile as login would, e.g. "token=t1;realName=张三".
     */
    public static void profile(String spec) {
        SharedPreferences.Editor editor = context().getSharedPreferences(UserInfoUtils.PREFS, Context.MODE_PRIVATE).edit();
        for (String[] pair : pairs(spec)) {
            editor.putString(pair[0], pair[1]);
        }
        editor.commit();
    }

    /**
     * Runs the main looper until the server has answered the screen's requests (or, when it gets
     * none, for 3 s) and nothing is left to run.
     */
    public static void settle() throws InterruptedException {
        final int before = server.answered();
        final long start = System.currentTimeMillis();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return (server.answered() > before || System.currentTimeMillis() - start > 3000)
                        && server.quietFor(300) && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 s.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        if (!done.getAsBoolean()) {
            throw new AssertionError("not done within 15 s");
        }
    }

    private static String[][] pairs(String spec) {
        if (spec.isEmpty()) {
            return new String[0][];
        }
        String[] items = spec.split(";");
        String[][] pairs = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            pairs[i] = items[i].split("=", 2);
        }
        return pairs;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("<web> " + shadowOf((WebView) view).getLastLoadedUrl()
                    + (shadowOf((WebView) view).getLastLoadData() == null ? "" : " " + shadowOf((WebView) view).getLastLoadData().data));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
