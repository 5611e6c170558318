/*
 * Handles two authorization requests and their responses, keeping shared state in the singleton's
 * fields. sendAuthAgainReq stores the id and key, and its response may store authData.
 * sendAuthActiveReq sends the active request with a device description and a timestamp from
 * generateToken, which also sets the key used to decrypt the matching response. onRespData
 * dispatches on command tag, saves registration and card info, and reports each error code through
 * PushService.notifier.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

public class WxAuthManager implements RespDataListener {
   private static WxAuthManager instance;
   private byte[] aesKey = null;
   private String authId = "";
   private String authKey = "";
   private byte[] authData = null;
   private String token = null;
   private long lastSendTime = 0;

   public static WxAuthManager getInstance() {
      if(instance == null) {
         synchronized(WxAuthManager.class) {
            if(instance == null) {
               instance = new WxAuthManager();
            }
         }
      }

      return instance;
   }

   /**
    * Logs out first, then resends using the stored id, key and data. The stored key is passed as
    * the token, so the resend is skipped if it equals the last token sent.
    */
   public void retryAuthActive() {
      ActivationManager.getInstance().logoutWithUuid(-1L, false);
      this.sendAuthActiveReq(this.authId, this.authKey, this.authData);
   }

   @Override
   public void onRespData(String cmdTag, int seqNo, int errCode, byte[] dataBuffer) {
      if(cmdTag.equals("CsCmd.Cmd_CSAuthWXActiveReq")) {
         Log.d("authregister", "onRespAuthActiveReq errCode = " + errCode);
         CsProto.AuthActiveResp request = null;
         if(errCode == 0 && dataBuffer != null) {
            // The body is decrypted with the aesKey from the latest generateToken call. A failed
            // decrypt or parse saves nothing, but errCode is still reported.
            byte[] decrypted = CryptoUtil.aesDecrypt(dataBuffer, this.aesKey);
            if(decrypted != null) {
               try {
                  request = CsProto.AuthActiveResp.parseFrom(decrypted);
               } catch (Exception e) {
                  Log.w("authregister", "Exception onRespAuthActiveReq", e);
               }
            }

            if(request != null && request.metadata != null) {
               if(request.metadata != null) {
                  PhoneBookUtils.saveRegisterInfo(request.metadata);
               }

               if(request.info != null) {
                  this.saveCardInfo(request.info);
               }

               if(request.flags == 1) {
                  this.markNewPoints();
               }
            }
         }

         PushService.notifier.setStringValue(95, errCode, null);
      } else if(cmdTag.equals("CsCmd.Cmd_CSAuthWXAgainReq")) {
         int delayFlag = 0;
         CsProto.AuthAgainResp response = null;
         if(errCode == 0 && dataBuffer != null) {
            Log.d("authregister", "onRespAuthActiveAgainReq errCode = " + errCode);

            try {
               response = CsProto.AuthAgainResp.parseFrom(dataBuffer);
            } catch (Exception e) {
               Log.w("activeli", "Exception onRespAuthAgainReq", e);
            }

            if(response != null) {
               // An index of 1 means authorization was delayed. Any other index stores data for
               // later active requests, including retryAuthActive.
               delayFlag = response.index;
               if(delayFlag == 1) {
                  Log.d("activeli", "onRespAuthActiveAgainReq delay auth suc");
               } else {
                  this.authData = response.data;
               }
            }
         }

         // The index is sent as a decimal string and stays "0" when the call failed or parsing
         // failed.
         PushService.notifier.setStringValue(99, errCode, Integer.valueOf(delayFlag).toString());
      }

   }

   public void sendAuthActiveReq(String authId, String token, byte[] authData) {
      Log.d("authregister", "doSendAuthActiveReq hasToken:" + (token != null));
      // An unchanged token is never resent, and a new one is dropped within 1000 ms of the last
      // send. For example, "a" sent at t=0, then "b" at t=500, is dropped; "b" at t=1200 is sent.
      // A null token is only throttled.
      if(this.token == null || !this.token.equals(token)) {
         if(Math.abs(System.currentTimeMillis() - this.lastSendTime) >= 1000L) {
            // The token and time are recorded before the request is built, so a send that throws
            // still blocks a retry with the same token.
            this.token = token;
            this.lastSendTime = System.currentTimeMillis();

            try {
               CsProto.AuthRequest request = new CsProto.AuthRequest();
               request.appId = "YOUR_WX_APP_ID";
               if(token != null) {
                  request.key = token.getBytes("UTF-8");
               }

               if(authId != null) {
                  request.id = authId;
               }

               request.deviceInfo = PhoneBookUtils.buildDeviceInfo();
               if(authData != null) {
                  request.extra = authData;
               }

               // generateToken must run per send because it replaces the aesKey used to decrypt
               // this request's response.
               request.channel = this.generateToken();
               NetworkSender.getInstance().send(null, this, 95, "CsCmd.Cmd_CSAuthWXActiveReq", request);
            } catch (Exception e) {
               Log.w("authregister", "CSAuthWXActiveReq error" + e.getMessage());
            }
         }

      }
   }

   private void markNewPoints() {
      ConfigFactory.getInstance().getMultiprocConfig().setBoolean("setting_item_new_point", true);
      ConfigFactory.getInstance().getMultiprocConfig().setBoolean("account_info_new_point", true);
      ConfigFactory.getInstance().getMultiprocConfig().setBoolean("account_page_mobile_new_point", true);
   }

   private void saveCardInfo(CsProto.AppInfo cardInfo) {
      byte[] buffer = ProtoMessage.serialize(cardInfo);
      ConfigFactory.getInstance().getDataConfig().setCloudUserData(buffer);
   }

   // Returns the current timestamp and derives the response decryption key from its hash and the IMEI
   private String generateToken() {
      long currentTime = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
      sb.append(currentTime);
      byte[] encryData = null;
      // At time T, the key input is md5Hex of "T" followed by the IMEI. If hashing throws, aesKey
      // keeps its previous value.
      StringBuilder fileName = (new StringBuilder()).append(CryptoUtil.md5Hex(sb.toString())).append(PhoneBookUtils.getImei());

      try {
         encryData = CryptoUtil.md5Digest(fileName.toString().getBytes("UTF-8"));
         this.aesKey = encryData;
      } catch (Exception e) {
         Log.w("", e);
      }

      return sb.toString();
   }

   public void sendAuthAgainReq(String authId, String authKey) {
      try {
         // Stored before sending, so retryAuthActive can reuse them even if the send fails.
         this.authId = authId;
         this.authKey = authKey;
         CsProto.AppCredentials request = new CsProto.AppCredentials();
         request.appId = "YOUR_WX_APP_ID";
         if(authKey != null) {
            request.key = authKey.getBytes("UTF-8");
         }

         if(authId != null) {
            request.id = authId;
         }

         NetworkSender.getInstance().send(this, 99, "CsCmd.Cmd_CSAuthWXAgainReq", request);
      } catch (Exception e) {
         Log.w("activeli", "doSendAuthActiveAgainReq error : " + e.getMessage());
      }

   }
}
