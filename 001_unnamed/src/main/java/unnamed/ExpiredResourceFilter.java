/*
 * Chooses directory entries to delete. It accepts a directory with an all-digit name unless that
 * name is in the given collection and SpecialVoipEngine.isResourceExists also reports it ready.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;

class ExpiredResourceFilter implements FilenameFilter {
    final SpecialVoipEngine engine;
    final Collection protectedPhones;

    ExpiredResourceFilter(SpecialVoipEngine engine, Collection collection) {
        this.engine = engine;
        this.protectedPhones = collection;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Anything else, including plain files and non-numeric names, is kept by returning false.
        if (!dir.isDirectory() || !StringUtils.isDigitsOnly(name) || (this.protectedPhones.contains(name) && SpecialVoipEngine.isResourceExists(name))) {
            Log.d("SpecialVoipEngine", "deleteExpiredResource", "retain file", dir, name);
            return false;
        }
        Log.d("SpecialVoipEngine", "deleteExpiredResource", "delet file", dir, name);
        return true;
    }
}
