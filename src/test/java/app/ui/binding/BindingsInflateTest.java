/*
 * Inflates every view-binding class found in the binding package's source folder with a real
 * activity's inflater, and collects each failure instead of stopping at the first. Class names
 * come from the .java file names, each class's static inflate(LayoutInflater) is called by
 * reflection, and the test then demands more than 150 successes and an empty failure list.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every binding class inflates its layout and binds each of its views: bind() throws when the
 * layout lacks a bound id, and its casts fail when a view has another type.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The app theme is applied before the inflater is taken, so layouts that use its
        // attributes can resolve them.
        activity.setTheme(kr.co.rendarix.dalvoice.R.style.Theme_Dalvoice);
        LayoutInflater inflater = LayoutInflater.from(activity);

        File dir = new File("src/main/java/app/ui/binding");
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String file : dir.list()) {
            Class<?> type = Class.forName("app.ui.binding." + file.replace(".java", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class);
            try {
                // inflate is static, hence the null receiver; whatever it throws arrives wrapped,
                // and the cause is what gets recorded.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
                if (binding.getRoot() == null) failures.add(type.getSimpleName() + ": no root");
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // This keeps the test from passing with little or nothing checked, for example when the
        // folder is read from another working directory.
        assertTrue("binding classes found: " + inflated, inflated > 150);
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
