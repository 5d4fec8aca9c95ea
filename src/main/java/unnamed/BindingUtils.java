package unnamed;

import android.view.View;

import java.util.List;

import butterknife.internal.Utils;

/**
 * The view lookups of the generated view bindings, handed on to ButterKnife.
 */
public class BindingUtils {
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... views) {
        return Utils.listOf(views);
    }
}
