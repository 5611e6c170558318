package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.pm.ApplicationInfo;

/**
 * Matches a node that shows this app's name, as a permission manager's page lists the apps it
 * governs. The package is the one whose window is searched.
 */
public class ComponentMatchListener implements NodeMatcher {
    final AccessibilityService service;
    final String packageName;
    private final String appLabel;

    public ComponentMatchListener(AccessibilityService service, String packageName) {
        this.service = service;
        this.packageName = packageName;
        ApplicationInfo info = service.getApplicationInfo();
        this.appLabel = String.valueOf(info.loadLabel(service.getPackageManager()));
    }

    @Override
    public boolean matches(AccessibilityNodeWrapper node) {
        if (node == null || node.nodeInfo == null) {
            return false;
        }
        CharSequence text = node.nodeInfo.getText();
        return text != null && appLabel.contentEquals(text);
    }
}
