// Stand-in for the Android support library's DrawerLayout (not served by the registries reached
// here): its first child is the content, its second the drawer, shown over it only while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener drawerListener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public boolean isDrawerOpen() {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    /**
     * The drawer shows at once, without the library's slide.
     */
    public void openDrawer() {
        getChildAt(1).setVisibility(VISIBLE);
        if (drawerListener != null) {
            drawerListener.onDrawerOpened(getChildAt(1));
        }
    }

    public void closeDrawer() {
        getChildAt(1).setVisibility(GONE);
        if (drawerListener != null) {
            drawerListener.onDrawerClosed(getChildAt(1));
        }
    }
}
