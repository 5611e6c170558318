/*
 * Picks entries to delete from a directory listing: an entry is accepted when its name is all
 * digits and either is not among the kept resource ids or has no existing resource, and each
 * decision is logged.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;

class ResourceFileFilter implements FilenameFilter {
    final SpecialVoipEngine owner;
    final Collection resourceIds;

    ResourceFileFilter(SpecialVoipEngine specialvoipengine, Collection collection) {
        owner = specialvoipengine;
        resourceIds = collection;
    }

    @Override
    public boolean accept(File file, String s) {
        // For example, the name "12" is accepted even when the ids contain "12", if no resource
        // for "12" exists.
        if (file.isDirectory() && StringUtils.isDigitsOnly(s) && (!resourceIds.contains(s) || !SpecialVoipEngine.isResourceExists(s))) {
            Log.d("SpecialVoipEngine", "deleteExpiredResource", "delet file", file, s);
            return true;
        } else {
            Log.d("SpecialVoipEngine", "deleteExpiredResource", "retain file", file, s);
            return false;
        }
    }
}
