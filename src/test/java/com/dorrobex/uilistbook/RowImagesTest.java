package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.uilistbook.view.RoundedImageView;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RowImagesTest extends ModuleTestBase {

    /**
     * A format template: the row objects go in at %s, and each row gets corner radius 6 and ph.png
     * as placeholder.
     */
    private static final String ROWS = "{rect:{w:360,h:600},styles:{item:{height:60,imgCorner:6,placeholderImg:'widget://ph.png'}},data:[%s]}";

    @Test
    public void rowsShowLocalImagesWithRoundedCornersAndThePlaceholderWhereNoImageIsGiven() throws Exception {
        // Sizes 8, 10, 12 and 14 tell the placeholder, a, b and c apart.
        png(new File(webView.widgetPath, "ph.png"), 8);
        png(new File(webView.widgetPath, "a.png"), 10);
        png(new File(activity.getFilesDir(), "b.png"), 12);
        File absolute = png(new File(activity.getCacheDir(), "c.png"), 14);
        open(String.format(ROWS, "{title:'Ann',imgPath:'widget://a.png'},{title:'Ben',imgPath:'fs://b.png'},"
                + "{title:'Cat',imgPath:'" + absolute + "'},{title:'Dan'}"));
        for (int row = 0; row < 4; row++) {
            // Rows 0 to 2 expect 10 + 2 * row, that is 10, 12 and 14; Dan has no image and shows
            // the 8-wide placeholder.
            assertEquals(row < 3 ? 10 + 2 * row : 8, imageWidth(holder(row).leftImageView));
        }
        assertEquals(6f, corner(holder(0).leftImageView), 0);
    }

    @Test
    public void httpImagesLoadInTheBackgroundOverThePlaceholder() throws Exception {
        png(new File(webView.widgetPath, "ph.png"), 8);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A 20-wide PNG served from memory, unlike the 8-wide placeholder.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        // Port 0 lets the system pick a free port, read back later from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /p.png is mapped, so the request for /none.png fails and row 1 keeps the
        // placeholder.
        server.createContext("/p.png", exchange -> {
            exchange.sendResponseHeaders(200, image.size());
            exchange.getResponseBody().write(image.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            open(String.format(ROWS, "{title:'Ann',imgPath:'" + host + "/p.png'},{title:'Ben',imgPath:'" + host + "/none.png'}"));
            RoundedImageView view = holder(0).leftImageView;
            // Until the download lands, the row shows the placeholder.
            assertEquals(8, imageWidth(view));
            // Polls up to 100 times, about five seconds, sleeping for the background load and
            // idling the looper so its result reaches the view.
            for (int i = 0; i < 100 && imageWidth(view) != 20; i++) {
                Thread.sleep(50);
                idle(10);
            }
            assertEquals(20, imageWidth(view));
            assertEquals(6f, corner(view), 0);
            assertEquals(8, imageWidth(holder(1).leftImageView));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void tappingTheRoundButtonThenAnEntryReportsClickPopupBtn() throws Exception {
        png(new File(webView.widgetPath, "call.png"), 16);
        png(new File(webView.widgetPath, "mail.png"), 16);
        UZModuleContext context = open("{rect:{w:360,h:600},rightButtonInfo:[{image:'widget://call.png'},{image:'widget://mail.png'}],"
                + "data:[{title:'Ann',icon:'widget://call.png'},{title:'Ben'}]}");
        // Ann has an icon and Ben none, so only Ann's round button is shown.
        assertEquals(View.INVISIBLE, holder(1).rightImageView.getVisibility());
        holder(0).rightImageView.performClick();
        ViewGroup entries = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup holds one entry for each rightButtonInfo item.
        assertEquals(2, entries.getChildCount());
        entries.getChildAt(1).performClick();
        // results.get(0) is the show event, so the entry tap is the second result; the popup is
        // closed afterwards.
        assertEquals("{\"eventType\":\"clickPopupBtn\",\"index\":0,\"infoIndex\":0}", context.results.get(1).toString());
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static File png(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        // Parent folders are made first; the image is an all-black square of size by size pixels.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static int imageWidth(RoundedImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static float corner(RoundedImageView view) throws Exception {
        // Reads the view's private mCornerRadius by reflection.
        Field field = RoundedImageView.class.getDeclaredField("mCornerRadius");
        field.setAccessible(true);
        return field.getFloat(view);
    }
}
