/*
 * Runs the module's open call under Robolectric the way the engine would, then prints what the
 * list shows. start builds an Activity whose content is a UZWebView and sets the web view's
 * widgetPath to the folder holding the JSON file. It then creates UIListContacts on that web view
 * and calls jsmethod_open with a context built from the file's text. The main looper is idled
 * before the results, errors and visible rows are read.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorrobex.uilistbook.UIListContacts;
import com.dorrobex.uilistbook.ViewHolder;
import com.dorrobex.uilistbook.widget.SwipeMenuLayout;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Does the engine's part: an Activity shows the page's window, the module is created with it, and
 * open is called with the parameters of a JSON file (-Dopen=path, example/open.json by default).
 * Prints the results and the rows the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Example {

    @Test
    public void start() throws Exception {
        File json = new File(System.getProperty("open", "example/open.json"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        UZWebView webView = new UZWebView(activity);
        webView.widgetPath = json.getAbsoluteFile().getParent();
        activity.setContentView(webView);

        UIListContacts module = new UIListContacts(webView);
        // The whole file is read as UTF-8 and passed as the call's parameter text, so it must hold
        // the JSON that open expects.
        UZModuleContext open = new UZModuleContext(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8), webView);
        module.jsmethod_open(open);
        // Runs everything queued on the main looper; without this, any work open posted there
        // would not have happened yet when the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("open results: " + open.results + " errors: " + open.errors);
        ListView list = webView.findViewById(UZResourcesIDFinder.getResIdID("list_view"));
        // A ListView's children are only the rows currently laid out, not every item, and only
        // SwipeMenuLayout rows are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof SwipeMenuLayout) {
                ViewHolder holder = (ViewHolder) ((SwipeMenuLayout) row).getContentView().getTag();
                // The letter column is a single space whenever the row's section index view is not
                // visible.
                String letter = holder.index.getVisibility() == View.VISIBLE ? holder.index.getText().toString() : " ";
                System.out.println(letter + " | " + holder.name.getText() + " | " + holder.message.getText());
            }
        }
    }
}
