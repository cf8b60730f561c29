/*
 * Snapshots a window's status bar at construction: its current color, and LIGHT or DARK according
 * to whether the insets controller reports light-appearance status bars.
 */
package statusbar;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class StatusBarState {

    public final AppCompatActivity activity;
    /**
     * Not final, unlike styleName, so it can be updated after construction.
     */
    public int originalStatusBarColor;
    public final String styleName;

    public StatusBarState(AppCompatActivity activity) {
        this.activity = activity;
        originalStatusBarColor = activity.getWindow().getStatusBarColor();
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), decorView);
        this.styleName = controller.isAppearanceLightStatusBars() ? "LIGHT" : "DARK";
    }
}
