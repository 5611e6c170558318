/*
 * Collects uids from the engine's 3D contact list and passes them, in list order, to
 * UnitySwitchManager.refreshFriends3D. When fromServer is true, every contact's uid is sent;
 * otherwise only uids that are keys in engine.changedWecallInfos. The call happens once, after the
 * scan, even if no uid was kept.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.wecall.dao.WecallContactInfo;

import java.util.ArrayList;
import java.util.Iterator;

class FriendListRefreshTask implements Runnable {
   final ContactEngine2 engine;
   final boolean fromServer;

   FriendListRefreshTask(ContactEngine2 engine, boolean fromServer) {
      this.engine = engine;
      this.fromServer = fromServer;
   }

   @Override
   public void run() {
      Log.w("ContactEngine", "Cmd_User_Data_U2N_Get_User_Data refresh GetFriendList ");
      ArrayList list = this.engine.get3DContactInfos();
      ArrayList ids = new ArrayList();
      Iterator iterator = list.iterator();

      while(true) {
         WecallContactInfo info;
         do {
            if(!iterator.hasNext()) {
               UnitySwitchManager.getInstance().refreshFriends3D(ids);
               return;
            }

            info = (WecallContactInfo)iterator.next();
         } while(!this.fromServer && !this.engine.changedWecallInfos.containsKey(Integer.valueOf(info.getUid())));

         ids.add(Integer.valueOf(info.getUid()));
      }
   }
}
