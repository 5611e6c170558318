/*
 * Supplies the ordered server addresses that a connection round tries, plus the connect timeout to
 * use. beginConnect fills a FIFO queue from the stored server config, skipping entries in its fail
 * list. When that yields nothing, beginConnect uses built-in hosts chosen by network type and the
 * debug setting instead. Callers then poll getAddr until it returns null, and finishConnect
 * empties the queue and host fields. saveFileServerAddr puts an address in the config's fail list
 * so later rounds skip it.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import android.text.TextUtils;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.belnonor.sdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class DhwConnectStrategy implements IConnectStrategy {
	private static final String TAG = "DhwConnectStrategy";
	private String primaryHost = null;
	private String secondaryHost = null;
	private String tertiaryHost = null;
	private int primaryPort = 0;
	private int secondaryPort = 0;
	/**
	 * Value returned by getConnectTime; reset to 15 by each beginConnect and overwritten only when
	 * the stored config has a server list.
	 */
	private int connectTime = 15;
	/**
	 * Candidate addresses in try order; each getAddr call removes one, so each address is handed
	 * out once per round.
	 */
	private final Queue serverQueue = new LinkedList();
	private Map addrCache = new HashMap();

	public DhwConnectStrategy() {
		clear();
	}

	/**
	 * Type 1 and any unrecognised type use the WiFi value, 2 the 2G value and 3 the 3G value; a
	 * null config gives 15.
	 */
	private int connectTimeForNetwork(AccServerConfig config) {
		int connectTime = 15;
		if (config != null) {
			switch (NetworkUtil.getNetType()) {
			case 1:
				connectTime = config.getConnTime_WIFI();
				break;
			case 2:
				connectTime = config.getConnTime_2G();
				break;
			case 3:
				connectTime = config.getConnTime_3G();
				break;
			default:
				connectTime = config.getConnTime_WIFI();
				break;
			}
		}
		return connectTime;
	}

	/**
	 * Queues each non-empty host twice, port1 then port2, in host order; e.g. hosts A, empty, C
	 * with ports 14000 and 8080 queue A:14000, A:8080, C:14000, C:8080.
	 */
	private void addServerAddrs(String host1, String host2, String host3,
			int port1, int port2) {
		if (!TextUtils.isEmpty(host1)) {
			ServerAddr addr = null;
			addr = new ServerAddr(host1, port1);
			serverQueue.offer(addr);
			addr = new ServerAddr(host1, port2);
			serverQueue.offer(addr);
		}

		if (!TextUtils.isEmpty(host2)) {
			ServerAddr addr = null;
			addr = new ServerAddr(host2, port1);
			serverQueue.offer(addr);
			addr = new ServerAddr(host2, port2);
			serverQueue.offer(addr);
		}

		if (!TextUtils.isEmpty(host3)) {
			ServerAddr addr = null;
			addr = new ServerAddr(host3, port1);
			serverQueue.offer(addr);
			addr = new ServerAddr(host3, port2);
			serverQueue.offer(addr);
		}
	}

	private void printServerList(Queue queue) {
		if (queue == null || queue.size() < 0) {
			FileLogger.v(TAG, "srv list empty");
			return;
		} else {
			for (Iterator it = queue.iterator(); it.hasNext();) {
				ServerAddr addr = (ServerAddr) it.next();
				if (addr != null) {
					FileLogger.v(TAG, "printSrvList addr:"
							+ addr.host + " port:" + addr.port);
				}
			}
		}

	}

	/**
	 * Returns true only if at least one address was queued, and only then are the built-in
	 * defaults skipped.
	 */
	private boolean initFromConfig() {
		FileLogger.v(TAG, "initSrvListFromConfig");
		boolean ret = false;
		AccServerConfig config = null;
		config = new AccServerConfig();
		config.loadFromConfig();
		List srvList = config.getServerList();
		if (srvList != null) {
			Map failMap = config.getFailList();
			for (int i = 0; i < srvList.size(); ++i) {
				ServerAddr addr = (ServerAddr) srvList.get(i);
				if (addr != null) {
					// The lookup key is host:port, so a failure on one port does not exclude the
					// same host on the other port.
					Object v = failMap.get(addr.host + ":" + addr.port);
					if (v != null) {
						FileLogger.e(TAG, "initSrvListFromConfig() fail addr = "
								+ addr.host + " port = " + addr.port);
						continue;
					}
					FileLogger.i(TAG, "initSrvListFromConfig() addr = " + addr.host
							+ " port = " + addr.port);
					serverQueue.add(addr);
					ret = true;
				}
			}
			// Runs whenever a server list exists, even if every entry was in the fail list and the
			// defaults end up being used.
			int connectTime = connectTimeForNetwork(config);
			setConnectTime(connectTime);
			FileLogger.v(TAG, "initSrvListFromConfig conntime:"
					+ connectTime);
		}
		return ret;
	}

	private void initDefaultServers() {
		FileLogger.v(TAG, "initDefaultSrvList");
		int netType = NetEngineHolder.getInstance().getNetType();
		// Network type 0 puts 8080 before 14000; any other type reverses the order.
		if (netType == 0) {
			primaryPort = 8080;
			secondaryPort = 14000;
		} else {
			primaryPort = 14000;
			secondaryPort = 8080;
		}
		// The debug setting leaves a single host, so only two addresses are queued, one per port.
		if (isDebugServer()) {
			primaryHost = "203.0.113.1";
			secondaryHost = null;
			tertiaryHost = null;
		} else {
			switch (netType) {
			case 1:
				primaryHost = "203.0.113.2";
				secondaryHost = "203.0.113.3";
				tertiaryHost = "203.0.113.4";
				break;
			case 2:
				primaryHost = "203.0.113.4";
				secondaryHost = "203.0.113.2";
				tertiaryHost = "203.0.113.3";
				break;
			case 3:
				primaryHost = "203.0.113.3";
				secondaryHost = "203.0.113.2";
				tertiaryHost = "203.0.113.4";
				break;
			default:
				primaryHost = "203.0.113.2";
				secondaryHost = "203.0.113.3";
				tertiaryHost = "203.0.113.4";
				break;
			}
		}
		addServerAddrs(primaryHost, secondaryHost, tertiaryHost, primaryPort,
				secondaryPort);
	}

	/**
	 * 清空地址和端口状态
	 */
	private void clear() {
		primaryHost = null;
		secondaryHost = null;
		tertiaryHost = null;
		primaryPort = 0;
		secondaryPort = 0;
		if (serverQueue != null) {
			serverQueue.clear();
		}
	}

	private boolean isDebugServer() {
		return ConfigDao.getInstance().isSetToSyncDebugServer();
	}

	private void setConnectTime(int connectTime) {
		this.connectTime = connectTime;
	}

	/**
	 * Returns null once the queue is exhausted or if beginConnect has not filled it.
	 */
	@Override
	public ServerAddr getAddr() {
		return (ServerAddr) serverQueue.poll();
	}

	@Override
	public int getConnectTime() {
		return connectTime;
	}

	@Override
	public void beginConnect() {
		// Reset first so that a timeout from an earlier round does not carry over when the config
		// has no server list.
		setConnectTime(15);
		boolean ret = initFromConfig();
		if (ret == false) {
			initDefaultServers();
		}
		printServerList(serverQueue);
	}

	@Override
	public void finishConnect() {
		clear();
	}

	/**
	 * Null addresses or hosts are ignored; otherwise the config is reloaded and the address is
	 * appended to its fail list.
	 */
	@Override
	public void saveFileServerAddr(ServerAddr addr) {
		FileLogger.i(TAG, "saveFileServerAddr() addr = "
				+ (addr == null ? "null" : addr.host + ":" + addr.port));
		if (addr != null && addr.host != null) {
			AccServerConfig config = new AccServerConfig();
			config.loadFromConfig();
			config.saveFailList(addr);
		}
	}
}
