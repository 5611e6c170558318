/*
 * Keeps the per-account contact and group ID maps and the sync key as files in two map
 * directories, one under the external storage root and one under the FileHelper external path, and
 * caches each map in memory after its first read. The current map format is a 4-byte little-endian
 * version header, then blocks of a 4-byte little-endian length plus EncryptTool-encrypted UTF-8
 * text holding tab-separated rows that each end with a newline. The older format is one plain
 * tab-separated row per line. The config flags M_VE_AP_SI_R_ON_C and M_VE_AP_SI_R_ON_G read 0
 * until a write in the current format succeeds. While a flag is 0, reads may fall back to the
 * older files, and that first write deletes them. All writes go to the internal directory only.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import android.os.Environment;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.utils.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.EncryptTool;
import unnamed.FileLogger;
import unnamed.Md5Util3;
import unnamed.StringUtil2;

public class MapModel implements IMap {
	/**
	 * Map directory under the external storage root; reads may use it, but writes never go here.
	 */
	private final static String externalMapDir = Environment.getExternalStorageDirectory().getPath() + "/.belnonor/map/";	
																																							
	/**
	 * Only openFileForWrite writes here, so every file written in the current format and every
	 * sync key lands in this directory.
	 */
	private final static String internalMapDir = FileHelper.getExternalPath() + "/belnonor/map/";																																								

	/**
	 * Filled by the first successful readContactMapFromFile and then returned on each later call;
	 * neither clearMap nor updateContactMap resets it.
	 */
	private HashMap contactMap = null; 	
	private Map groupMap = null;	
	private String mAccount = null;
	/**
	 * One 4096-char buffer shared by updateContactMap and updateGroupMap, each of which empties it
	 * before building rows.
	 */
	private StringBuilder rowBuffer = null;
	/**
	 * These names stay empty when the account is null or empty, and then each path is just the
	 * directory itself.
	 */
	private String contactFileName = ""; 			
	private String contactBackupFileName = "";	
	private String groupFileName = ""; 			
	private String groupBackupFileName = ""; 	
	private String syncKeyFileName = "";			

	/**
	 * mAccount must be assigned first, because makeEncryptFileNames reads the field and not its
	 * argument.
	 */
	public MapModel(String acc) {
		super();
		this.mAccount = acc;
		rowBuffer = new StringBuilder(4096);
		makeEncryptFileNames(this.mAccount);
	}

	/**
	 * Decodes four bytes as little-endian. For example, {0x10, 0x27, 0x00, 0x00} gives 0x2710 =
	 * 10000. The masks undo the sign extension of each byte.
	 */
	private int bytesToInt(byte[] bytes) {
		int addr = bytes[0] & 255;
		addr |= ((bytes[1] << 8) & 65280);
		addr |= ((bytes[2] << 16) & 16711680);
		addr |= ((bytes[3] << 24) & -16777216);
		return addr;
	}

	/**
	 * Rejects any length that is negative or larger than the bytes left after the length field.
	 * For example, with a 1000-byte file at position 8 and 992 bytes left, a length of 2000
	 * throws. The caller's catch then makes the whole read return null.
	 */
	private int readBlockSize(FileInputStream in, byte[] bytes) throws IOException {
		int size = bytesToInt(bytes);
		long remaining = in.getChannel().size() - in.getChannel().position();
		if (size < 0 || size > remaining) {
			throw new IOException("invalid block size " + size);
		}
		return size;
	}

	/**
	 * Removes the current-format file and the older file from both directories. Each delete runs
	 * before the results are combined, so one failure does not skip the rest. The sync key file is
	 * left in place.
	 */
	private boolean delContactMap() {
		boolean ret1 = false;
		boolean ret2 = false;
		boolean ret3 = false;
		boolean ret4 = false;
		ret1 = delFile(externalMapDir + contactBackupFileName);
		ret2 = delFile(externalMapDir + contactFileName);
		ret3 = delFile(internalMapDir + contactBackupFileName);
		ret4 = delFile(internalMapDir + contactFileName);
		return (ret1 && ret2 && ret3 && ret4);
	}

	/**
	 * A file that does not exist counts as deleted. Only a failed delete or a thrown error returns
	 * false.
	 */
	private boolean delFile(final String fullPath) {
		try {
			File ori = new File(fullPath);
			if (ori.exists()) {
				if (ori.delete()) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (Throwable t) {
			FileLogger.error("MapModel", "delFile() file : " + fullPath + " t = " + t.toString());
			return false;
		}
	}

	private boolean delGroupMap() {
		boolean ret1 = false;
		boolean ret2 = false;
		boolean ret3 = false;
		boolean ret4 = false;
		ret1 = delFile(externalMapDir + groupBackupFileName);
		ret2 = delFile(externalMapDir + groupFileName);
		ret3 = delFile(internalMapDir + groupBackupFileName);
		ret4 = delFile(internalMapDir + groupFileName);
		return (ret1 && ret2 && ret3 && ret4);
	}

	/**
	 * Inverse of bytesToInt. For example, 1 becomes {1, 0, 0, 0}, the version header both update
	 * methods write.
	 */
	private byte[] intToByte(int len) {		
		return new byte[] { (byte) (len & 0x000000ff),
				(byte) ((len & 0x0000ff00) >> 8),
				(byte) ((len & 0x00ff0000) >> 16),
				(byte) ((len & 0xff000000) >> 24), };
	}

	/**
	 * Each name is md5Hex of the encrypted string "<account>_<suffix>". Suffixes ending in "_1"
	 * name the current-format files, and the bare suffixes name the older text files.
	 */
	private void makeEncryptFileNames(final String acc) {
		if (mAccount == null || mAccount.length() == 0) {
			return;
		}

		contactFileName = Md5Util3.md5Hex(EncryptTool.encryptString(mAccount
				+ "_" + "contact"));
		contactBackupFileName = Md5Util3.md5Hex(EncryptTool
				.encryptString(mAccount + "_" + "contact_1"));
		groupFileName = Md5Util3.md5Hex(EncryptTool.encryptString(mAccount
				+ "_" + "group"));
		groupBackupFileName = Md5Util3.md5Hex(EncryptTool.encryptString(mAccount
				+ "_" + "group_1"));
		syncKeyFileName = Md5Util3.md5Hex(EncryptTool.encryptString(mAccount
				+ "_" + "synckey"));
	}
		
	/**
	 * Creates the internal directory when it is missing. Returns null if that fails or the stream
	 * cannot be opened. An existing file is truncated.
	 */
	private FileOutputStream openFileForWrite(String fileName) {
		FileOutputStream out = null;

		try {
			File mapDir = new File(internalMapDir);
			if (mapDir.exists() && mapDir.isDirectory()) {
			} else {
				if (!mapDir.mkdirs()) {
					return null;
				}
			}

			String fullPath = internalMapDir + fileName;			
			out = new FileOutputStream(fullPath);				
		} catch (Throwable t) {
			FileLogger.error("MapModel", "writeToFile() t = " + t.toString());
		}
		return out;
	}

	/**
	 * Reads the older plain-text format: four tab-separated fields per line, with the literal text
	 * "null" for absent values. Any parse error discards the whole map and returns null.
	 */
	private HashMap readContactMapFromFileOld() {
		HashMap tmpContactMap = null;
		FileReader strmap = null;
		BufferedReader bufferReader = null;
		try {
			strmap = readFileForReadOld(internalMapDir, contactFileName);
			if (strmap == null) {
				strmap = readFileForReadOld(externalMapDir, contactFileName);		
				if (strmap == null) {
					return null;
				}
			}
			tmpContactMap = new HashMap();		
			bufferReader = new BufferedReader(strmap);
			String str = "";
			while ((str = bufferReader.readLine()) != null) {
				String[] infos = str.split("\t");
				// Lines that do not split into exactly four fields are skipped silently.
				if (infos == null || infos.length != 4) {
					continue;
				} else {
					MapContactObject cobj = new MapContactObject();
					if (infos[0].equals("null")) {
						cobj.contactId = null;
					} else {
						cobj.contactId = infos[0];
					}
					if (infos[1].equals("null")) {
						cobj.serverId = 0;
					} else {
						cobj.serverId = Integer.parseInt(infos[1]);
					}
					if (infos[2].equals("null")) {
						cobj.timestamp = 0;
					} else {
						cobj.timestamp = Long.parseLong(infos[2]);
					}
					if (infos[3].equals("null")) {
						cobj.photoMd5 = null;
					} else {
						cobj.hasPhoto = true;
						cobj.photoMd5 = infos[3];
					}
					// The key is the raw first field, so a row stored as "null" is keyed by the
					// string "null" even though its contactId is null.
					tmpContactMap.put(infos[0], cobj);
				}
			}
		} catch (Throwable t) {
			FileLogger.error("MapModel", "readContactMapFromFileOld()" + t.toString());
			return null;
		} finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
				if (strmap != null) {
					strmap.close();
				}

			} catch (IOException e) {

			}
		}
		return tmpContactMap;
	}

	/**
	 * Returns null when the file is missing. An open failure is logged and also yields null.
	 */
	private FileInputStream readFileForRead(String dirName, String fileName) {
		FileInputStream strmap = null;
		try {
			String fullPath = dirName + fileName;
			File file = new File(fullPath);
			if (!file.exists()) {
				return null;
			}
			strmap = new FileInputStream(file);
		} catch (Throwable t) {
			FileLogger.error("MapModel", "save2File" + t.toString());
		}
		return strmap;
	}

	private FileReader readFileForReadOld(String dirName, String fileName) {
		String fullPath = dirName + fileName;
		File file = new File(fullPath);
		return FileHelper.openFileReader(file);
	}

	/**
	 * Same line layout as the older contact reader, but the fields are groupId, groupType,
	 * groupName and timestamp.
	 */
	private Map readGroupMapFromFileOld() {
		Map tmpGroupMap = null;
		FileReader strmap = null;
		BufferedReader bufferReader = null;
		try {
			strmap = readFileForReadOld(internalMapDir, groupFileName);
			if (strmap == null) {
				strmap = readFileForReadOld(externalMapDir, groupFileName); 
				if (strmap == null) {
					FileLogger.info("MapModel", "getContactMap strmap == null");
					return null;
				}
			}
			tmpGroupMap = new HashMap();		
			bufferReader = new BufferedReader(strmap);
			String str = "";
			while ((str = bufferReader.readLine()) != null) {
				String[] infos = str.split("\t");
				if (infos == null || infos.length != 4) {
					continue;
				} else {
					MapGroupObject cobj = new MapGroupObject();
					if (infos[0].equals("null")) {
						cobj.groupId = null;
					} else {
						cobj.groupId = infos[0];
					}
					if (infos[1].equals("null")) {
						cobj.groupType = 0;
					} else {
						cobj.groupType = Integer.parseInt(infos[1]);
					}
					if (infos[2].equals("null")) {
						cobj.groupName = null;
					} else {
						cobj.groupName = infos[2];
					}
					if (infos[3].equals("null")) {
						cobj.timestamp = 0;
					} else {
						cobj.timestamp = Long.parseLong(infos[3]);
					}					
					tmpGroupMap.put(infos[0], cobj);
				}
			}
		} catch (Throwable t) {
			FileLogger.error("MapModel", "readGroupMapFromFileOld()" + t.toString());
			return null;
		} finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
				if (strmap != null) {
					strmap.close();
				}

			} catch (IOException e) {

			}
		}
		return tmpGroupMap;
	}

	/**
	 * While the contact flag is 0, the external copy is preferred. Once the flag is 1, only the
	 * internal directory is checked, which is where updateContactMap writes.
	 */
	private FileInputStream readNewContactFile() {
		FileInputStream result = null;
		String fName = contactBackupFileName;
		if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
			result = readFileForRead(externalMapDir, fName);
			if (result != null) {
				return result;
			}
		}
		result = readFileForRead(internalMapDir, fName);
		return result;
	}

	/**
	 * Chooses the directory with the contact flag M_VE_AP_SI_R_ON_C, not the group flag used by
	 * readGroupMapFromFile and updateGroupMap.
	 */
	private FileInputStream readNewGroupFile() {
		FileInputStream result = null;
		String fName = groupBackupFileName;
		if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
			result = readFileForRead(externalMapDir, fName);
			if (result != null) {
				return result;
			}
		}		
		result = readFileForRead(internalMapDir, fName);
		return result;
	}

	/**
	 * Only the first line is returned, and an empty file yields "". Null means the file is
	 * missing, an error occurred, or close failed; null is what makes getSyncKey try the other
	 * directory.
	 */
	private String readSyncKey(String dirName, String fileName) {
		BufferedReader reader = null;
		String syncKey = "";
		StringBuilder sb = new StringBuilder();
		try {
			String fullPath = dirName + fileName;
			File file = new File(fullPath);
			if (!file.exists()) {
				return null;
			}
			reader = FileHelper.openBufferedReader(file);
			String line = reader.readLine();
			if (line != null) {
				sb.append(line);
			}
			syncKey = sb.toString();
		} catch (Throwable t) {
			FileLogger.error("MapModel", "save2File" + t.toString());
			return null;
		} finally {			
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					return null;
				}
			}
		}
		return syncKey;
	}

	/**
	 * Renames each entry whose name ends with one of the five map suffixes to md5Hex of its
	 * encrypted name, the same hashing makeEncryptFileNames applies. Failed renames are only
	 * logged. It returns false only when the directory is absent or cannot be listed. mapDirPath
	 * must end with a separator.
	 */
	private boolean updateMapFileName(String mapDirPath) {
		File mapDir = new File(mapDirPath);
		if (!mapDir.exists() || !mapDir.isDirectory()) {
			FileLogger.info("MapModel",
					"!mapDir.exists() || !mapDir.isDirectory()");
			return false;
		}
		String[] mapFileNames = mapDir.list();
		if (mapFileNames == null) {
			FileLogger.info("MapModel", "mapFileNames is null");
			return false;
		}
		String[] compareNames = new String[] { "contact", "contact_1", "group",
				"group_1", "synckey" };

		for (String mapFileName : mapFileNames) {
			if (StringUtil2.isBlank(mapFileName)) {
				continue;
			}
			for (String compareName : compareNames) {
				// The inner loop stops after the first matching suffix, so each file is renamed at
				// most once per pass.
				if (mapFileName.endsWith(compareName)) {

					String congfuseName = Md5Util3.md5Hex(EncryptTool
							.encryptString(mapFileName));
					boolean renameRet = false;
					renameRet = new File(mapDirPath + mapFileName)
							.renameTo(new File(mapDirPath + congfuseName));
					FileLogger.info("MapModel", mapFileName + " rename to "
							+ congfuseName + " " + renameRet);
					break;
				}
			}
		}

		return true;
	}

	/**
	 * The in-memory contactMap and groupMap are not cleared, so later reads in this instance still
	 * return the cached maps.
	 */
	@Override
	public boolean clearMap() {
		boolean contactRet = delContactMap();
		boolean groupRet = delGroupMap();
		return (contactRet && groupRet);
	}

	/**
	 * Internal copy first, then external. A key found in neither gives "" rather than null.
	 */
	@Override
	public String getSyncKey() {
		String syncKey = readSyncKey(internalMapDir, syncKeyFileName);
		if (syncKey == null) {			
			syncKey = readSyncKey(externalMapDir, syncKeyFileName);
			if (syncKey == null) {
				return "";	
			}
		}
		return syncKey;
	}

	/**
	 * Returns the cached map if there is one. Otherwise it tries the current format, and while the
	 * contact flag is 0 it falls back to the older format. It returns null on any error or when no
	 * file is found.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public HashMap readContactMapFromFile() {
		HashMap tmpLocalContactMap = null;
		FileInputStream strmap = null;
		if (contactMap == null) {			
			try {
				strmap = readNewContactFile();						
				// Once the flag is 1 and no current file exists, contactMap stays null, so the
				// method returns null and the next call retries.
				if (strmap == null) { 	
					if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
						contactMap = readContactMapFromFileOld();
					} 
					tmpLocalContactMap = contactMap;																
				} else { 				
					contactMap = new HashMap();
					byte[] b_size = new byte[4] ;
					byte[] b_map = null;
					int map_line_size = 0;					
					int field = 0;														
					StringBuffer readBuffer = new StringBuffer();			
					// The version header is read and its value ignored.
					strmap.read(b_size, 0, 4);
					bytesToInt(b_size);
					// Each pass reads one block's length, then decrypts that block. The loop ends
					// when no further length bytes can be read.
					while (strmap.read(b_size, 0, 4) != -1) {
						map_line_size = readBlockSize(strmap, b_size);						
						b_map = new byte[map_line_size];						
						strmap.read(b_map, 0, map_line_size);						
						b_map = EncryptTool.decrypt(b_map);						
						String encrMapLineStr = new String(b_map, "UTF-8");		
						int len = encrMapLineStr.length();
						MapContactObject mapContactObject = new MapContactObject();
						// Three tabs end contactId, serverId and timestamp, and the newline ends
						// photoMd5 and completes the row. readBuffer and field carry over between
						// blocks, which relies on the writer ending each block on a row boundary.
						for (int i = 0; i < len; i++) {
							if (encrMapLineStr.charAt(i) == '\n') {
								String readStr = readBuffer.toString();
								if (readStr.equals("null")) {
									readStr = null;
								}
								// hasPhoto is set even when the stored text is "null", which reads
								// back as a null extra.
								mapContactObject.hasPhoto = true;
								mapContactObject.photoMd5 = readStr;
								// Duplicate contactIds keep the last row read. A null contactId
								// becomes the null key.
								contactMap.put(mapContactObject.contactId,
										mapContactObject);
								mapContactObject = new MapContactObject();
								readBuffer.delete(0, readBuffer.length());
								field = 0;
							} else if (encrMapLineStr.charAt(i) == '\t') {
								String readStr = readBuffer.toString();
								if (readStr.equals("null")) {
									readStr = null;
								}
								switch (field) {
								case 0:
									mapContactObject.contactId = readStr;
									break;
								case 1:
									if (readStr == null) {
										mapContactObject.serverId = 0;
									} else {
										mapContactObject.serverId = Integer
												.parseInt(readStr);
									}
									break;
								case 2:
									if (readStr == null) {
										mapContactObject.timestamp = 0;
									} else {
										mapContactObject.timestamp = Long
												.parseLong(readStr);
									}
									break;
								}
								readBuffer.delete(0, readBuffer.length());
								field++;
							} else {
								readBuffer.append(encrMapLineStr.charAt(i));
							}
						}
					}
					tmpLocalContactMap = contactMap;
				}
			} catch (Throwable t) {
				FileLogger.error("MapModel", "readContactMapFromFile()" + t.toString());
				return null;
			} finally {
				try {
					if (strmap != null) {
						strmap.close();
					}

				} catch (IOException e) {

				}
			}
		} else {
			tmpLocalContactMap = contactMap;
		}
		return tmpLocalContactMap;
	}

	/**
	 * Mirrors readContactMapFromFile for groups, using the group flag for the older-format
	 * fallback and caching the result in groupMap.
	 */
	@Override
	public Map readGroupMapFromFile() {
		Map tmpLocalGroupMap = null;
		FileInputStream strmap = null;
		if (groupMap == null) {			
			try {
				strmap = readNewGroupFile();						
				if (strmap == null) { 	
					if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_G", 0) == 0) {
						FileLogger.info("MapModel","getContactMap strmap == null");						
						groupMap = readGroupMapFromFileOld();
					}
					tmpLocalGroupMap = groupMap;																
				} else { 				
					groupMap = new HashMap();
					byte[] b_size = new byte[4] ;
					byte[] b_map = null;
					int map_line_size = 0;					
					int field = 0;														
					StringBuffer readBuffer = new StringBuffer();			
					strmap.read(b_size, 0, 4);
					bytesToInt(b_size);
					while (strmap.read(b_size, 0, 4) != -1) {										
						map_line_size = readBlockSize(strmap, b_size);						
						b_map = new byte[map_line_size];						
						strmap.read(b_map, 0, map_line_size);						
						b_map = EncryptTool.decrypt(b_map);						
						String encrMapLineStr = new String(b_map, "UTF-8");		
						int len = encrMapLineStr.length();
						MapGroupObject mapGroupObject = new MapGroupObject();
						for (int i = 0; i < len; i++) {
							if (encrMapLineStr.charAt(i) == '\n') {
								// A row is kept only if exactly three tabs came before its
								// newline. Any other newline just resets the field counter.
								if(field == 3){
									String readStr = readBuffer.toString();
									if (readStr == null || readStr.equals("null")) {
										readStr = null;
									}
									if (readStr == null) {
										mapGroupObject.timestamp = 0;
									} else {
										mapGroupObject.timestamp = Long.parseLong(readStr);
									}
									// Rows without a groupId are dropped rather than stored under
									// a null key.
									if(mapGroupObject.groupId != null){
										groupMap.put(mapGroupObject.groupId,
												mapGroupObject);
									}
									mapGroupObject = new MapGroupObject();
									readBuffer.delete(0, readBuffer.length());
								}
								field = 0;															
							} else if (encrMapLineStr.charAt(i) == '\t') {
								String readStr = readBuffer.toString();
								if (readStr.equals("null")) {
									readStr = null;
								}
								switch (field) {
								case 0:
									mapGroupObject.groupId = readStr;
									break;
								case 1:
									if (readStr == null) {
										mapGroupObject.groupType = 0;
									} else {
										mapGroupObject.groupType = Integer
												.parseInt(readStr);
									}
									break;
								case 2:
									mapGroupObject.groupName = readStr;
									break;
								}
								readBuffer.delete(0, readBuffer.length());
								field++;
							} else {
								readBuffer.append(encrMapLineStr.charAt(i));
							}
						}
					}
					tmpLocalGroupMap = groupMap;
				}
			} catch (Throwable t) {
				FileLogger.error("MapModel", "readGroupMapFromFile()" + t.toString());
				return null;
			} finally {
				try {
					if (strmap != null) {
						strmap.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			tmpLocalGroupMap = groupMap;
		}
		return tmpLocalGroupMap;
	}

	/**
	 * Writes the map to the internal current-format file in blocks of up to 100 rows. For example,
	 * 250 entries produce blocks of 100, 100 and 50. A null map is ignored. Errors are logged, not
	 * thrown.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateContactMap(Map newcontactMap) {
		if (newcontactMap == null) {
			return;
		}
		FileLogger.info("MapModel", "updateContactMap() map size = " + newcontactMap.size());
		FileOutputStream out = null;		
		try {
			out = openFileForWrite(contactBackupFileName);			
			if (out != null) {
				// Version header, which the readers skip.
				byte[] b_ver = intToByte(1);
				out.write(b_ver);							
				rowBuffer.delete(0, rowBuffer.length());	
				int lineCount = 0;								
				Iterator iter = newcontactMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					MapContactObject obj = (MapContactObject) entry.getValue();
					if (obj.contactId == null) {
						rowBuffer.append("null\t");
					} else {
						rowBuffer.append(obj.contactId + "\t");
					}
					// Zero is written as "null" and read back as 0, so serverId and timestamp
					// round-trip. A photo is written only when hasPhoto is set and photoMd5 is not
					// null.
					if (obj.serverId == 0) {
						rowBuffer.append("null\t");
					} else {
						rowBuffer.append(obj.serverId + "\t");					
					}
					if (obj.timestamp == 0) {
						rowBuffer.append("null\t");
					} else {
						rowBuffer.append(obj.timestamp + "\t");	
					}
					if (obj.photoMd5 == null || !obj.hasPhoto) {
						rowBuffer.append("null" + "\n");
					} else {
						rowBuffer.append(obj.photoMd5 + "\n");
					}
					lineCount++;
					// Each full block is encrypted and written with its encrypted length in front,
					// and the buffer is cleared so the next block starts on a fresh row.
					if (lineCount == 100) {
						String encrMapLineStr = rowBuffer.toString();
						byte[] matchBuf = encrMapLineStr.getBytes("UTF-8");						
						byte[] b_map = EncryptTool.encrypt(matchBuf);
						byte[] b_size = intToByte(b_map.length);
						out.write(b_size);
						out.write(b_map);		
						rowBuffer.delete(0, rowBuffer.length());
						lineCount = 0;
					}
				}
				// Writes the last partial block. An empty map leaves a file holding only the
				// header, which reads back as an empty map.
				if (lineCount != 0) { 					
					String encrMapLineStr = rowBuffer.toString();
					byte[] matchBuf = encrMapLineStr.getBytes("UTF-8");				
					byte[] b_map = EncryptTool.encrypt(matchBuf);
					byte[] b_size = intToByte(b_map.length);
					out.write(b_size);
					out.write(b_map);				
				}
				out.close();
				// After the first successful write, the older contact files in both directories
				// are deleted and the flag is set, so readers stop falling back.
				if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
					delFile(externalMapDir + contactFileName);		
					delFile(internalMapDir + contactFileName);		
					ConfigDao.getInstance().setIntValue("M_VE_AP_SI_R_ON_C", 1);
				}
			}
		} catch (Throwable e) {
			FileLogger.error("MapModel", "updateContactMap() e = " + e.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Same row layout as the older group text, but written as a single encrypted block after the
	 * header, however many entries there are.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateGroupMap(Map newgroupMap) {
		if (newgroupMap == null) {
			return;
		}
		FileOutputStream out = null;		
		try {
			out = openFileForWrite(groupBackupFileName);			
			if (out != null) {
				byte[] b_ver = intToByte(1);
				out.write(b_ver);							
				rowBuffer.delete(0, rowBuffer.length());
				Iterator iter = newgroupMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					MapGroupObject obj = (MapGroupObject) entry.getValue();
					if (obj.groupId == null) {
						rowBuffer.append("null\t");
					} else {
						rowBuffer.append(obj.groupId + "\t");
					}
					if (obj.groupType == 0) {
						rowBuffer.append("null\t");
					} else {
						rowBuffer.append(obj.groupType + "\t");					
					}
					if (obj.groupName == null) {
						rowBuffer.append("null\t");
					} else {
						rowBuffer.append(obj.groupName + "\t");	
					}
					if (obj.timestamp == 0) {
						rowBuffer.append("null" + "\n");
					} else {
						rowBuffer.append(obj.timestamp + "\n");
					}					
				}				
				// This block is written even for an empty map; it then holds empty text and yields
				// no rows.
				String encrMapLineStr = rowBuffer.toString();
				byte[] matchBuf = encrMapLineStr.getBytes("UTF-8");			
				byte[] b_map = EncryptTool.encrypt(matchBuf);
				byte[] b_size = intToByte(b_map.length);
				out.write(b_size);
				out.write(b_map);		
				// Runs before the stream is closed. The older group files are deleted and the
				// group flag set even though the close in finally happens afterwards.
				if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_G", 0) == 0) {
					delFile(externalMapDir + groupFileName);		
					delFile(internalMapDir + groupFileName);		
					ConfigDao.getInstance().setIntValue("M_VE_AP_SI_R_ON_G", 1);
				}
			}
		} catch (Throwable t) {
			FileLogger.error("MapModel", "updateGroupMap() t = " + t.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies the suffix-based rename to the internal directory and then the external one. Each
	 * result is ignored.
	 */
	@Override
	public void updateMapFileName() {
		updateMapFileName(internalMapDir);
		updateMapFileName(externalMapDir);		
	}

	/**
	 * Writes the key as raw UTF-8 with no encryption or trailing newline, only to the internal
	 * directory. A null key is ignored, and a write error is logged.
	 */
	@Override
	public void updateSyncKey(String syncKey) {
		if (syncKey == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = openFileForWrite(syncKeyFileName);
			if (out != null) {
				out.write(syncKey.getBytes("UTF-8"));
			}
		} catch (IOException e) {
			FileLogger.error("MapModel", "saveSyncKey() e = " + e.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
