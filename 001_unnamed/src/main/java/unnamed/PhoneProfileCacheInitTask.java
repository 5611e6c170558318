/*
 * A background task that loads the phone-profile map under cacheLock only when the map is missing
 * or empty and the feature is enabled. This is the same check initCache makes, so a load already
 * finished by another path is not repeated.
 */
package unnamed;

class PhoneProfileCacheInitTask implements Runnable{
    final PhoneProfileCache owner;
    PhoneProfileCacheInitTask(PhoneProfileCache cache){
        owner=cache;
    }

    @Override
    public void run() {
        synchronized (this.owner.cacheLock) {
            if ((this.owner.phoneProfileMap == null) || (this.owner.phoneProfileMap.size() <= 0)) {
                if (PhoneProfileCache.isEnabled())
                    this.owner.phoneProfileMap = WxProfileDao.queryAllWxProfiles();
            }
        }
    }
}
