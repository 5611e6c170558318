package com.tencent.pb.common.util;

import com.tencent.support.os.ServiceManagerCompat;

/**
 * The system service registry under the name the telephony code uses; the calls are those of
 * ServiceManagerCompat.
 */
public class ServiceManager extends ServiceManagerCompat {
}
